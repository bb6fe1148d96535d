/*
 * Period subtype created once in a static block and shared through INSTANCE.
 */
package store.products;

import billing.Period;

public final class WeeklyPeriod extends Period {
    public static final WeeklyPeriod INSTANCE;
    static {
        WeeklyPeriod instance = new WeeklyPeriod();
        INSTANCE = instance;
    }

}
