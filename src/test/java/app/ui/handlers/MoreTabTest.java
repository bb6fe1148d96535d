package app.ui.handlers;

import static org.junit.Assert.assertEquals;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.oem.MainRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "More" tab: tapping it shows the more screen. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

    @Test
    public void moreTabShowsMoreScreen() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            run.main.findViewById(R.id.tab_more).performClick();
            MainRun.idle();
            assertEquals("main: MoreFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
        }
    }
}
