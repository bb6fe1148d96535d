/*
 * Gives implementers the constant initialValue, which is 0, plus a Holder whose static component
 * slot starts null.
 */
package app.di3;

public interface Defaults {
    static int computeInitialValue() { return 0; }

    int initialValue = computeInitialValue();

    final class Holder {
        public static Defaults component;
        public static final Holder INSTANCE = new Holder();
    }
}
