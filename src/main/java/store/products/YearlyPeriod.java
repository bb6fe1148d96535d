/*
 * Period subtype created once in a static block and shared through INSTANCE.
 */
package store.products;

import billing.Period;

public final class YearlyPeriod extends Period {
    public static final YearlyPeriod INSTANCE;
    static {
        YearlyPeriod instance = new YearlyPeriod();
        INSTANCE = instance;
    }

}
