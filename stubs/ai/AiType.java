// Stand-in for the face-effects render kit: the kinds of AI model it loads.
package ai;

public enum AiType {
    FUAITYPE_FACEPROCESSOR, FUAITYPE_HANDGESTURE
}
