package db;

/** A matrix of byte cells, as a QR encoder keeps it: a holds the rows, b is the width, c the height. */
public final class b_2 {
    public final byte[][] a;
    public final int b;
    public final int c;

    public b_2(int width, int height) {
        a = new byte[height][width];
        b = width;
        c = height;
    }
}
