/*
 * Lists publication frequencies and turns each into a localized label through its string resource;
 * PeriodLookup maps an ordinal back to a constant and returns null outside the 12 declared values.
 */
package app.core;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import au.com.pacificmags.digital.diabeticliving.R;

import kotlin.NoWhenBranchMatchedException;

public enum Period {

    Daily(0), Weekly(1), BiWeekly(2), Monthly(3), BiMonthly(4), Quarterly(5), HalfYearly(6), Yearly(7), BiYearly(8), Irregular(9), OneOff(10), Months(11);

    /**
     * The passed value is not stored, so ordinal() is the only number a constant carries;
     * PeriodLookup relies on the declaration order, with Daily at 0 and Months at 11.
     */
    Period(int value) {
    }

    @NonNull
    public final String toString(@NonNull Context context) {
        int period;
        switch (this) {
            case Daily:
                period = R.string.period_daily;
                break;

            case Weekly:
                period = R.string.period_weekly;
                break;

            case BiWeekly:
                period = R.string.period_biweekly;
                break;

            case Monthly:
                period = R.string.period_monthly;
                break;

            case BiMonthly:
                period = R.string.period_bimonthly;
                break;

            case Quarterly:
                period = R.string.period_quarterly;
                break;

            case HalfYearly:
                period = R.string.period_half_quarterly;
                break;

            case Yearly:
                period = R.string.period_yearly;
                break;

            case BiYearly:
                period = R.string.period_biyearly;
                break;

            case Irregular:
                period = R.string.period_irregular;
                break;

            // Months and OneOff share the same "once" label.
            case Months:
            case OneOff:
                period = R.string.period_once;
                break;

            // Reached only if a constant has no case here; it throws instead of returning a wrong
            // label.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return context.getString(period);
    }

    public static final class PeriodLookup {
        @Nullable
        public final Period fromOrdinal(int ordinal) {
            Period[] values = Period.values();
            // Indexes into values() after a bounds check, so 3 gives Monthly while -1 or 12 gives
            // null.
            return (ordinal < 0 || ordinal >= values.length) ? null : values[ordinal];
        }
    }


    public final static PeriodLookup Companion = new PeriodLookup();
}
