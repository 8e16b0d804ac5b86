// Stand-in for the face-effects render kit: what kind of input it renders.
package camera;

public enum InputType {
    IMAGE, VIDEO
}
