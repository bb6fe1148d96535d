package app.channels.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import au.com.pacificmags.digital.diabeticliving.R;
import app.core.locator.AppContainer;
import app.model.newspaper.CatalogManager;
import app.model.newspaper.CatalogManagerRegistry;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.oem.MainRun;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import favorites.FavoritesRepository;
import layoutlisteners.OemOrderFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Channels: the channels popup the home screen opens lists the server's titles, each loaded through v1/publications/{cid}, under "Sources" while none is a favorite (favorites on the server). */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    @Test
    public void channelsListTheServersTitles() throws Exception {
        assertEquals(List.of("Sources", "Diabetic Living", "Healthy Weekly", "Cuisine et Vie"), channels(null));
    }

    /** A title made a favorite (FavoritesRepository, as the title's screens do) is listed under "Following". */
    @Test
    public void aFavoriteIsFollowed() throws Exception {
        assertEquals(List.of("Following", "Diabetic Living", "Other sources", "Healthy Weekly", "Cuisine et Vie"), channels("dl01"));
    }

    /** A title tapped in the popup opens that title's latest issue (stubs/server/data/catalog.json: hw02's is 2024-05-03). */
    @Test
    public void aChannelTapOpensItsLatestIssue() throws Exception {
        try (MainRun run = new MainRun()) {
            // the download service bound as Android starts it for the order screen's bind
            Intent bind = new Intent(run.main, DownloadService.class);
            shadowOf(run.main.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(),
                    Robolectric.buildService(DownloadService.class, bind).create().get().onBind(bind));
            RecyclerView list = open(run, null, 4);
            assertEquals("Healthy Weekly", ((TextView) list.getChildAt(2).findViewById(R.id.text)).getText().toString());
            list.getChildAt(2).performClick();
            String screens = "";
            for (int i = 0; i < 100 && !screens.contains("OemOrderFragment"); i++) { Thread.sleep(100); MainRun.idle(); screens = run.screens(); }
            OemOrderFragment order = run.topFragment(OemOrderFragment.class);
            assertEquals(screens, "hw02", order.cid);
            assertEquals("20240503", new SimpleDateFormat("yyyyMMdd", Locale.US).format(order.issueDate));
        }
    }

    private static List<String> channels(String favorite) throws Exception {
        try (MainRun run = new MainRun()) {
            RecyclerView list = open(run, favorite, favorite == null ? 4 : 5);
            List<String> rows = new ArrayList<>();
            for (int r = 0; r < list.getChildCount(); r++)
                rows.add(((TextView) list.getChildAt(r).findViewById(R.id.text)).getText().toString());
            return rows;
        }
    }

    /** Opens the channels popup as the home screen does and waits for its rows; the list. */
    private static RecyclerView open(MainRun run, String favorite, int count) throws Exception {
        if (favorite != null) {
            for (int i = 0; i < 100 && AppContainer.getInstance().getServiceManager().getCurrentService() == null; i++) { Thread.sleep(100); MainRun.idle(); }
            assertTrue(new FavoritesRepository(1).setFavorite(AppContainer.getInstance().getServiceManager().getCurrentService(), favorite, true).blockingAwait(10, TimeUnit.SECONDS));
        }
        run.acceptConsent();
        // opened while the start's catalog load still writes, the popup can stay on Loading: open it once that load has ended
        for (int i = 0; i < 150 && !catalogLoaded(); i++) { Thread.sleep(100); MainRun.idle(); }
        AppContainer.getInstance().getNavigator().openChannelsBundle(run.main.getDialogRouter(), new Bundle());
        RecyclerView list = null;
        for (int i = 0; i < 150 && (list == null || list.getChildCount() < count); i++) {
            Thread.sleep(100);
            MainRun.idle();
            // the hub's push-permission request may sit on the dialog router too: the popup is the router's OemChannelsFragment
            list = ((OemChannelsFragment) run.main.getDialogRouter().getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof OemChannelsFragment).findFirst().get()).getChannelsList();
        }
        return list;
    }

    private static boolean catalogLoaded() {
        Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
        CatalogManager manager;
        synchronized (CatalogManagerRegistry.class) { manager = service == null ? null : CatalogManagerRegistry.managers.get(service.id); }
        return manager != null && manager.loaded && !manager.updating;
    }
}
