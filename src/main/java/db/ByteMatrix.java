package db;

/** A matrix of byte cells, as a QR encoder keeps it: bytes holds the rows. */
public final class ByteMatrix {
    public final byte[][] bytes;
    public final int width;
    public final int height;

    public ByteMatrix(int width, int height) {
        bytes = new byte[height][width];
        this.width = width;
        this.height = height;
    }
}
