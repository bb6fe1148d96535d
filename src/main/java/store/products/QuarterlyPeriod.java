/*
 * Period subtype built once in a static block and shared through its INSTANCE field.
 */
package store.products;

import billing.Period;

public final class QuarterlyPeriod extends Period {
    public static final QuarterlyPeriod INSTANCE;

    static {
        QuarterlyPeriod instance = new QuarterlyPeriod();
        INSTANCE = instance;
    }

}
