package layoutlisteners;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.oem.MainRun;

/** My Library: the tab opens the screen that lists the downloaded issues; with none yet, the list gives way to its placeholder. */
@RunWith(RobolectricTestRunner.class)
public class MyLibraryTest {

    @Test
    public void myLibraryTabShowsTheDownloadedIssuesScreen() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            run.main.findViewById(R.id.tab_my_library).performClick();
            MainRun.idle();
            assertEquals("main: MyLibrarySeeAllFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
            View downloads = run.main.findViewById(R.id.downloads_view);
            // the list loads off the main thread (with the server's thumbnail urls)
            for (int wait = 0; wait < 100 && downloads.findViewById(R.id.downloads_recycler_view).getVisibility() == View.VISIBLE; wait++) {
                Thread.sleep(50);
                MainRun.idle();
            }
            assertEquals(View.GONE, downloads.findViewById(R.id.downloads_recycler_view).getVisibility());
            assertEquals(View.VISIBLE, downloads.findViewById(R.id.downloads_placeholder).getVisibility());
        }
    }
}
