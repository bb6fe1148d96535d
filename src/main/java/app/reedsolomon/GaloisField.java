package app.reedsolomon;

import android.support.v4.media.session.d_2;

/**
 * Arithmetic over a binary field of `size` elements, built from exponent and log tables with
 * generator 2. The mask below only works when size is a power of two.
 */
public final class GaloisField {

    public static final GaloisField FIELD_4201 = new GaloisField(0x1069, 4096, 1); // x^12 + x^6 + x^5 + x^3 + 1
    public static final GaloisField FIELD_1033 = new GaloisField(0x409, 1024, 1); // x^10 + x^3 + 1
    public static final GaloisField FIELD_67   = new GaloisField(0x43, 64, 1); // x^6 + x + 1
    public static final GaloisField FIELD_19   = new GaloisField(0x13, 16, 1); // x^4 + x + 1
    public static final GaloisField FIELD_285   = new GaloisField(0x011D, 256, 0); // x^8 + x^4 + x^3 + x^2 + 1
    public static final GaloisField FIELD_301   = new GaloisField(0x012D, 256, 1); // x^8 + x^5 + x^3 + x^2 + 1

    public final int primitive;
    public final int size;
    public final int generatorBase;
    public final int[] expTable;
    public final int[] logTable;

    /** The zero (additive identity) element of this field */
    public final GaloisPolynomial zero;

    public GaloisField(int primitive, int size, int b) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = b;
        expTable = new int[size];
        logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1; // x = x * 2; we're assuming the generator alpha is 2
            // Once the doubled value reaches size, it is reduced by XOR with the polynomial. In
            // FIELD_19 the sequence runs 1, 2, 4, 8, then 16 ^ 0x13 = 3.
            if (x >= size) {
                x ^= primitive;
                x &= size-1;
            }
        }
        // Stops at size-1 because alpha^(size-1) equals 1 and would overwrite logTable[1] with
        // size-1.
        for (int i = 0; i < size-1; i++) {
            logTable[expTable[i]] = i;
        }
        // logTable[0] == 0 but this should never be used
        zero = new GaloisPolynomial(this, new int[]{0});
        new GaloisPolynomial(this, new int[]{1});
    }

    @Override
    public final String toString() {
        return d_2.g(new StringBuilder("GF(0x").append(Integer.toHexString(primitive)).append(','), size, ')');
    }

    public final int multiply(int a, int b) {
        // Zero has no logarithm, so it is handled before the tables.
        if (a == 0 || b == 0) {
            return 0;
        }
        int[] expTable = this.expTable;
        int[] logTable = this.logTable;
        // Nonzero elements form a cyclic group of order size-1, so exponents wrap modulo size-1.
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }
}
