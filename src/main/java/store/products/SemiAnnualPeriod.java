/*
 * A Period subclass that adds no members, shared through its static INSTANCE.
 */
package store.products;

import billing.Period;

public final class SemiAnnualPeriod extends Period {
    public static final SemiAnnualPeriod INSTANCE = new SemiAnnualPeriod();
}
