// Stand-in for the face-effects render kit: its face-beauty parameter set (mode and enhancement).
package app.enummap;

public class BeautyParams {
    private int mode = 2;
    private boolean enhanced;
    private boolean mirror;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isEnhanced() {
        return enhanced;
    }

    public void setEnhanced(boolean enhanced) {
        this.enhanced = enhanced;
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }
}
