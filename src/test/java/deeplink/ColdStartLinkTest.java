package deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.oem.MainRun;

/** A link the app is started with: an order link in the app's scheme resolves to Main through the manifest and opens that title's order screen once consent is given (the download service bound as Android starts it for the screen's bind). */
@RunWith(RobolectricTestRunner.class)
public class ColdStartLinkTest {

    @Test
    public void anOrderLinkOpensItsOrderScreenAfterConsent() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.scheme) + "://order?cid=dl01&date=20240501"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo target = app.getPackageManager().resolveActivity(link, 0).activityInfo;
        assertEquals(Main.class.getName(), target.name);
        try (MainRun run = new MainRun(link.setClassName(target.packageName, target.name))) {
            assertEquals("dialog: GdprConsentFragment, main: none", run.screens());
            Intent bind = new Intent(run.main, DownloadService.class);
            shadowOf(run.main.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(),
                    Robolectric.buildService(DownloadService.class, bind).create().get().onBind(bind));
            run.acceptConsent();
            for (int i = 0; i < 100 && !run.screens().contains("OemOrderFragment"); i++) { Thread.sleep(100); MainRun.idle(); }
            assertEquals("dialog: OemOrderFragment, main: HubFragment", run.screens());
        }
    }

    /** A push tapped at a cold start (its item in the launch intent) opens its order screen from the startup work (EventRelay's start branch), showing its issue. */
    @Test
    public void aPushOpensItsOrderScreenOnceTheCatalogIsStored() throws Exception {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), Main.class)
                .putExtra("openDeeplink", new DeepLinkItem.NewOrder("dl01", "20240501", false, false));
        // the startup work opens the order screen while Main starts: the download service is bound for it before
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(DownloadService.class, bind).create().get().onBind(bind));
        try (MainRun run = new MainRun(push)) {
            TextView date = null;
            for (int i = 0; i < 100 && (date == null || date.getText().length() == 0); i++) {
                Thread.sleep(100);
                MainRun.idle();
                date = run.main.findViewById(R.id.issue_date);
            }
            assertEquals("dialog: OemOrderFragment", run.screens().replaceAll(", main: \\w+", ""));
            assertTrue(date.getText().length() > 0);
        }
    }
}
