/*
 * Period subtype created once in a static block and shared through INSTANCE.
 */
package store.products;

import billing.Period;

public final class DailyPeriod extends Period {
    public static final DailyPeriod INSTANCE;

    static {
        DailyPeriod instance = new DailyPeriod();
        INSTANCE = instance;
    }

}
