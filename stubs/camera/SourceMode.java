// Stand-in for the face-effects render kit: what kind of source feeds it.
package camera;

public enum SourceMode {
    IMAGE, VIDEO
}
