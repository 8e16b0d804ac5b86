// Stand-in for the maker's float helper: equality within a small tolerance.
package floats;

public final class FloatUtil {

    public static boolean isEqual(float a, float b) {
        return Math.abs(a - b) < 1e-6f;
    }
}
