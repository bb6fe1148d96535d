package deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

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
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.view.SearchView;

import java.util.ArrayList;
import java.util.List;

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

    /** A search link the app is started with (`<scheme>://search?term=…`) opens the search screen after consent with the link's query in its field, drawing the titles that match it. */
    @Test
    public void aSearchLinkOpensTheSearchWithItsQuery() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.scheme) + "://search?term=living"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityInfo target = app.getPackageManager().resolveActivity(link, 0).activityInfo;
        try (MainRun run = new MainRun(link.setClassName(target.packageName, target.name))) {
            run.acceptConsent();
            for (int i = 0; i < 100 && !run.screens().endsWith("main: SearchFragment"); i++) { Thread.sleep(100); MainRun.idle(); }
            assertEquals("main: SearchFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
            List<String> cids = new ArrayList<>();
            for (int i = 0; i < 150 && cids.isEmpty(); i++) {
                Thread.sleep(100);
                MainRun.idle();
                drawnCells(run.main.findViewById(R.id.search_publications_view), cids);
            }
            assertEquals("living", ((SearchView) run.main.findViewById(R.id.search_search)).getQuery().toString());
            // stubs/server/data/catalog.json: only dl01's title holds "living"
            assertEquals("[dl01]", cids.toString());
        }
    }

    /** The cids of the title cells drawn in the lists under view. */
    private static void drawnCells(View view, List<String> cids) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof ListAdapter) {
            RecyclerView list = (RecyclerView) view;
            for (int c = 0; c < list.getChildCount(); c++) {
                int position = list.getChildAdapterPosition(list.getChildAt(c));
                Object row = position < 0 ? null : ((ListAdapter<?, ?>) list.getAdapter()).getCurrentList().get(position);
                if (row instanceof HubItemView.Publication && MainRun.drawn(list.getChildAt(c)))
                    cids.add(((HubItemView.Publication) row).firstItem().newspaper.cid);
            }
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) drawnCells(((ViewGroup) view).getChildAt(i), cids);
    }
}
