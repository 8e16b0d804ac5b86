// Stand-in for the face-effects render kit: an RGBA colour given to a makeup part or prop.
package effect;

public class ColorVector {
    public final double r, g, b, a;

    public ColorVector(double r, double g, double b, double a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    public ColorVector(double r, double g, double b) {
        this(r, g, b, 255);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ColorVector)) return false;
        ColorVector c = (ColorVector) o;
        return r == c.r && g == c.g && b == c.b && a == c.a;
    }

    @Override
    public int hashCode() {
        return (int) (r * 31 * 31 * 31 + g * 31 * 31 + b * 31 + a);
    }
}
