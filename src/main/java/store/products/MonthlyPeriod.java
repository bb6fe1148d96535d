/*
 * Period subtype created once in a static block and shared through INSTANCE.
 */
package store.products;

import billing.Period;

public final class MonthlyPeriod extends Period {
    public static final MonthlyPeriod INSTANCE;
    static {
        MonthlyPeriod instance = new MonthlyPeriod();
        INSTANCE = instance;
    }
}
