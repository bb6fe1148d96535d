package app.ui.animation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.oem.MainRun;

/** Home: from another tab, the Home tab brings back the home screen the configuration selects (a multi-title build with home search: the hub). */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Test
    public void homeTabShowsTheHomeScreen() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            run.main.findViewById(R.id.tab_my_library).performClick();
            MainRun.idle();
            run.main.findViewById(R.id.tab_home).performClick();
            MainRun.idle();
            assertEquals("main: HubFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
        }
    }
}
