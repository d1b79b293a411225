// Stand-in for the QR encoder's byte matrix that the ads SDK bundles under this shortened name:
// Og rows (height), Tq columns (width), at the cells indexed [row][column].
package d.d.c.f.b;

public final class Tq {
    public final int Og;
    public final int Tq;
    public final byte[][] at;

    public Tq(int width, int height) {
        this.Tq = width;
        this.Og = height;
        this.at = new byte[height][width];
    }
}
