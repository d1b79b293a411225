// Stand-in for an ads SDK internal that no registry serves under this name: ad size.
package d.d.b.c.a;

public class W {
    public final int width;
    public final int height;
    public final String Og;

    public W(int width, int height) {
        this.width = width;
        this.height = height;
        this.Og = (width == -1 ? "FULL" : String.valueOf(width)) + "x" + (height == -2 ? "AUTO" : String.valueOf(height)) + "_as";
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof W && ((W) other).width == width && ((W) other).height == height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }
}
