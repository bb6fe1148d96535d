package layoutlisteners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.ServiceRepository;
import app.core.locator.AppContainer;
import app.library.LibraryItem;
import app.library.NewspaperOpenHelper;

import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.oem.MainRun;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import server.AppServer;

/** Downloading an issue: the app's order of a title's issue (get-issues grants it) downloads it into My Library, which lists it; a tap on its thumbnail there opens it in the reader. */
@RunWith(RobolectricTestRunner.class)
public class DownloadIssueTest {

    @Test
    public void anOrderedIssueIsDownloadedIntoMyLibrary() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            LibraryItem item = download(run, "dl01", "2024-05-01");
            assertTrue(item != null && item.isDownloaded());

            MainRun.tap(run.main.findViewById(R.id.tab_my_library));
            RecyclerView list = run.main.findViewById(R.id.downloads_view).findViewById(R.id.downloads_recycler_view);
            for (int wait = 0; wait < 100 && list.getChildCount() == 0; wait++) {
                Thread.sleep(50);
                MainRun.idle();
            }
            assertEquals(View.VISIBLE, list.getVisibility());
            assertEquals(1, list.getAdapter().getItemCount());
            // a tap on the issue's thumbnail opens it in the reader (the order's own opening of it set aside)
            Shadows.shadowOf(run.main.getApplication()).clearNextStartedActivities();
            MainRun.tap(list.getChildAt(0));
            Intent reader = null;
            for (int wait = 0; wait < 100 && (reader = Shadows.shadowOf(run.main.getApplication()).getNextStartedActivity()) == null; wait++) {
                Thread.sleep(50);
                MainRun.idle();
            }
            assertEquals(NewspaperView.class.getName(), reader.getComponent().getClassName());
            assertEquals(item.getIssueId(), reader.getStringExtra("issue_id"));
        }
    }

    /** A paid title: the signed-in account's active bundle (502) lists cv03, so get-issues grants its issue and it downloads. */
    @Test
    public void theAccountsBundleGrantsAPaidTitle() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            run.signIn();
            LibraryItem item = download(run, "cv03", "2024-04-15");
            assertTrue(item != null && item.isDownloaded());
        }
    }

    /**
     * A server that takes the archive's request but sends nothing (the server replacement held, from its get-issues answer on, till
     * the test ends): the download ends failed once its read times out (30 s); it does not stay downloading.
     */
    @Test
    public void aStalledDownloadEndsFailed() throws Exception {
        try (MainRun run = new MainRun()) {
            run.openCatalog();
            run.openOrder("dl01");
            for (int i = 0; i < 100 && ((TextView) run.main.findViewById(R.id.issue_date)).getText().length() == 0; i++) { Thread.sleep(100); MainRun.idle(); }
            Field field = AppServer.class.getDeclaredField("data");
            field.setAccessible(true);
            Object data = field.get(run.server);
            int asked = run.server.requests("get-issues");
            CountDownLatch held = new CountDownLatch(1), release = new CountDownLatch(1);
            Thread stall = new Thread(() -> {
                for (long end = System.currentTimeMillis() + 30000; run.server.requests("get-issues") == asked && System.currentTimeMillis() < end; ) Thread.onSpinWait();
                synchronized (data) {
                    held.countDown();
                    try { release.await(180, TimeUnit.SECONDS); } catch (InterruptedException e) { }
                }
            });
            stall.start();
            try {
                MainRun.tap(run.main.findViewById(R.id.order_btn_ok));
                Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2024-05-01");
                LibraryItem item = null;
                for (long end = System.currentTimeMillis() + 45000; (item == null || item.isDownloading()) && System.currentTimeMillis() < end; ) {
                    Thread.sleep(100);
                    MainRun.idle();
                    item = AppContainer.getInstance().getMyLibraryCatalog().findItem("dl01", date);
                }
                assertEquals("the server was not held", 0, held.getCount());
                assertTrue("no item", item != null);
                assertFalse("still downloading", item.isDownloading());
                assertTrue(item.failed && !item.isDownloaded());
            } finally {
                release.countDown();
                stall.join();
            }
        }
    }

    /** Orders a title's issue as the app's open does, once the current service's catalog holds the title; the library item once downloaded. */
    public static LibraryItem download(MainRun run, String cid, String date) throws Exception {
        ServiceRepository services = AppContainer.getInstance().getServiceManager();
        // the order reads the title from the current service's catalog, which loads after the start
        for (int i = 0; i < 300 && (services.getCurrentService() == null
                || AppContainer.getInstance().getNewspaperDbAdapter().findPublication(services.getCurrentService(), cid) == null); i++) {
            Thread.sleep(100);
            MainRun.idle();
        }
        NewspaperInfo info = new NewspaperInfo();
        info.cid = cid;
        info.date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
        info.serviceName = services.getCurrentService().getName();
        NewspaperOpenHelper.openLibraryItem(run.main, info, false, true);
        LibraryItem item = null;
        for (int i = 0; i < 300 && (item == null || !item.isDownloaded()); i++) {
            Thread.sleep(100);
            MainRun.idle();
            item = AppContainer.getInstance().getMyLibraryCatalog().findItem(cid, info.date);
        }
        return item;
    }
}
