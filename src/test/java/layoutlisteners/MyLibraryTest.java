/*
 * Covers My Library's downloaded-issues screen through the real UI. The first test checks the
 * empty state: it waits for the list to hide and the placeholder to show. The second test
 * downloads two dl01 issues through DownloadIssueTest.download and waits for both rows. It then
 * enters edit mode, selects the first row and deletes it, first cancelling and then confirming. It
 * checks the catalog's size and that only the deleted issue's zip file is gone.
 */
package layoutlisteners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.core.locator.AppContainer;
import app.library.LibraryItem;
import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.oem.MainRun;

import java.io.File;

/** My Library: the tab opens the screen that lists the downloaded issues; with none yet, the list gives way to its placeholder; in edit mode a selected issue is deleted after Yes. */
@RunWith(RobolectricTestRunner.class)
public class MyLibraryTest {

    @Test
    public void myLibraryTabShowsTheDownloadedIssuesScreen() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            MainRun.tap(run.main.findViewById(R.id.tab_my_library));
            // Strips any dialog part of the screens string so that only the main screen is
            // compared.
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

    @Test
    public void deletingASelectedIssueRemovesItAndItsFiles() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            // Each download call waits until its issue is downloaded or its polling runs out, so
            // either item may come back null; the next line checks both.
            LibraryItem[] items = {DownloadIssueTest.download(run, "dl01", "2024-05-01"), DownloadIssueTest.download(run, "dl01", "2024-04-01")};
            for (LibraryItem item : items) assertTrue(item != null && item.isDownloaded());
            // Keeps the first issue's zip file so the test can later check that deletion removed
            // it from disk.
            File zip = new File(items[0].getZipPath());
            assertTrue(zip.exists());

            MainRun.tap(run.main.findViewById(R.id.tab_my_library));
            View downloads = run.main.findViewById(R.id.downloads_view);
            RecyclerView list = downloads.findViewById(R.id.downloads_recycler_view);
            // Waits until both rows are drawn, at most about 5 s.
            for (int wait = 0; wait < 100 && list.getChildCount() < 2; wait++) {
                Thread.sleep(50);
                MainRun.idle();
            }
            assertEquals(2, list.getChildCount());
            // Menu -> Edit, a long press selects the first issue, the toolbar's delete asks
            MainRun.tap(run.main.findViewById(R.id.menu));
            // Taps the first entry of the most recent popup window, the menu opened by the tap
            // above.
            MainRun.tap(((ViewGroup) Shadows.shadowOf(run.main.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0));
            // The idle lets the selection update the toolbar so that the delete action is shown.
            list.getChildAt(0).performLongClick();
            MainRun.idle();
            View delete = run.main.findViewById(R.id.delete);
            assertTrue(delete.isShown());
            MainRun.tap(delete); // No keeps both
            // Cancelling must leave both catalog items in place.
            MainRun.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
            MainRun.idle();
            assertEquals(2, AppContainer.getInstance().getMyLibraryCatalog().getItems().size());
            MainRun.tap(delete);
            MainRun.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
            // Waits until the row count drops below two after the confirmation.
            for (int wait = 0; wait < 100 && list.getChildCount() == 2; wait++) {
                Thread.sleep(50);
                MainRun.idle();
            }
            assertEquals(1, list.getChildCount());
            assertEquals(1, AppContainer.getInstance().getMyLibraryCatalog().getItems().size());
            // The row deleted is expected to be items[0], the 2024-05-01 issue. The other issue
            // stays downloaded, while the zip of the deleted issue no longer exists.
            assertTrue(items[1].isDownloaded());
            assertFalse(zip.exists());
        }
    }
}
