package layoutlisteners;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.oem.MainRun;

/** My Library: the tab opens the screen that lists the downloaded issues. */
@RunWith(RobolectricTestRunner.class)
public class MyLibraryTest {

    @Test
    public void myLibraryTabShowsTheDownloadedIssuesScreen() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            run.main.findViewById(R.id.tab_my_library).performClick();
            MainRun.idle();
            assertEquals("dialog: none, main: MyLibrarySeeAllFragment", run.screens());
        }
    }
}
