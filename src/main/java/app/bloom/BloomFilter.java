package app.bloom;

/** A Bloom filter as the server sends it: its bits (lowest bit of each byte first), their count and the number of hashes. */
public final class BloomFilter {
    public final byte[] bits;
    public final long bitCount;
    public final int hashCount;

    public BloomFilter(byte[] bits, long bitCount, int hashCount) {
        this.bits = bits;
        this.bitCount = bitCount;
        this.hashCount = hashCount;
    }

    /** The int's 32 bits read as an unsigned number. */
    public static long toUnsigned(int value) {
        return value & 0xFFFFFFFFL;
    }
}
