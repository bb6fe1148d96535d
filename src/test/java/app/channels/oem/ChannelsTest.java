package app.channels.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import au.com.pacificmags.digital.diabeticliving.R;
import app.core.locator.AppContainer;
import app.model.newspaper.CatalogManager;
import app.model.newspaper.CatalogManagerRegistry;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.MainRun;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import favorites.FavoritesRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Channels: the channels popup the home screen opens lists the server's titles, each loaded through v1/publications/{cid}, under "Sources" while none is a favorite (favorites on the server). */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    @Test
    public void channelsListTheServersTitles() throws Exception {
        assertEquals(List.of("Sources", "Cuisine et Vie", "Diabetic Living", "Healthy Weekly"), channels(null));
    }

    /** A title made a favorite (FavoritesRepository, as the title's screens do) is listed under "Following". */
    @Test
    public void aFavoriteIsFollowed() throws Exception {
        assertEquals(List.of("Following", "Diabetic Living", "Other sources", "Cuisine et Vie", "Healthy Weekly"), channels("dl01"));
    }

    private static List<String> channels(String favorite) throws Exception {
        try (MainRun run = new MainRun()) {
            if (favorite != null) {
                for (int i = 0; i < 100 && AppContainer.getInstance().getServiceManager().getCurrentService() == null; i++) { Thread.sleep(100); MainRun.idle(); }
                assertTrue(new FavoritesRepository(1).setFavorite(AppContainer.getInstance().getServiceManager().getCurrentService(), favorite, true).blockingAwait(10, TimeUnit.SECONDS));
            }
            run.acceptConsent();
            // opened while the start's catalog load still writes, the popup can stay on Loading: open it once that load has ended
            for (int i = 0; i < 150 && !catalogLoaded(); i++) { Thread.sleep(100); MainRun.idle(); }
            AppContainer.getInstance().getNavigator().openChannelsBundle(run.main.getDialogRouter(), new Bundle());
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < 150 && rows.size() < (favorite == null ? 4 : 5); i++) {
                Thread.sleep(100);
                MainRun.idle();
                rows.clear();
                // the hub's push-permission request may sit on the dialog router too: the popup is the router's OemChannelsFragment
                RecyclerView list = ((OemChannelsFragment) run.main.getDialogRouter().getChildFragmentManager().getFragments().stream()
                        .filter(f -> f instanceof OemChannelsFragment).findFirst().get()).getChannelsList();
                for (int r = 0; r < list.getChildCount(); r++)
                    rows.add(((TextView) list.getChildAt(r).findViewById(R.id.text)).getText().toString());
            }
            return rows;
        }
    }

    private static boolean catalogLoaded() {
        Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
        CatalogManager manager;
        synchronized (CatalogManagerRegistry.class) { manager = service == null ? null : CatalogManagerRegistry.managers.get(service.id); }
        return manager != null && manager.loaded && !manager.updating;
    }
}
