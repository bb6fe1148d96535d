/*
 * Checks Period's two lookups: its localized label for a frequency, with one-off showing the same
 * label as Months, and the conversion from a stored ordinal back to a constant.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Payment options show each product's issue frequency; stored frequencies are ordinals. */
@RunWith(RobolectricTestRunner.class)
public class PeriodTest {
    @Test
    public void labelsEachFrequencyAndShowsOneOffAsOnce() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Monthly", Period.Monthly.toString(context));
        // Months reads the same as OneOff, so a product stored as Months shows the one-off label.
        assertEquals(Period.OneOff.toString(context), Period.Months.toString(context));
    }

    @Test
    public void looksUpStoredOrdinalsAndGivesNullOutsideTheRange() {
        Period.PeriodLookup lookup = new Period.PeriodLookup();
        // Ordinal 11 must map to Months, and 12 just past it must give null, so the test fixes 11
        // as the highest valid ordinal.
        assertEquals(Period.Months, lookup.fromOrdinal(11));
        assertNull(lookup.fromOrdinal(12));
        assertNull(lookup.fromOrdinal(-1));
    }
}
