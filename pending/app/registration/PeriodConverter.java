package app.registration;

import billing.Period;
import mm.XmlNode;
import store.products.DailyPeriod;
import store.products.MonthlyPeriod;
import store.products.QuarterlyPeriod;
import store.products.SemiAnnualPeriod;
import store.products.WeeklyPeriod;
import store.products.YearlyPeriod;

/** The billing period of a plan node, from its ISO 8601 period attribute; anything else is monthly. */
public final class PeriodConverter implements XmlConverter<Period> {
    @Override
    public Period convert(XmlNode xmlNode) {
        String period = xmlNode.attributes.get("period");
        if (period == null) return MonthlyPeriod.INSTANCE;
        switch (period) {
            case "P1D": return DailyPeriod.INSTANCE;
            case "P1W": return WeeklyPeriod.INSTANCE;
            case "P3M": return QuarterlyPeriod.INSTANCE;
            case "P6M": return SemiAnnualPeriod.INSTANCE;
            case "P1Y": return YearlyPeriod.INSTANCE;
            default: return MonthlyPeriod.INSTANCE;
        }
    }
}
