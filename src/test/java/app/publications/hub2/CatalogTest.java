package app.publications.hub2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.hub2.HubPresenter;
import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.oem.MainRun;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The catalog: the Catalog tab opens the hub, which lists the server replacement's publications in its first row. The
 * notifications prompt the hub opens closes once answered ("maybe later", or "allow" and the permission's answer).
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    @Test
    public void catalogTabListsTheServersPublications() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            run.main.findViewById(R.id.tab_local_store).performClick();
            List<String> cids = new ArrayList<>();
            for (int i = 0; i < 150 && cids.isEmpty(); i++) {
                Thread.sleep(100);
                MainRun.idle();
                RecyclerView list = run.main.findViewById(R.id.publications_sections);
                HubPresenter hub = list == null ? null : (HubPresenter) list.getAdapter();
                for (HubItemView<?> row : hub == null ? new ArrayList<HubItemView<?>>() : hub.items)
                    if (row instanceof HubItemView.FeaturedPublications)
                        for (Object item : row.getItems()) cids.add(((HubItem.Newspaper) item).newspaper.cid);
            }
            assertEquals("main: HubFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
            // the three titles of stubs/server/data/catalog.json
            assertEquals("[cv03, dl01, hw02]", cids.stream().sorted().collect(java.util.stream.Collectors.toList()).toString());
        }
    }

    /** The notifications prompt's button with the given text, once the catalog has opened the prompt. */
    private static View promptButton(MainRun run, int text) throws Exception {
        DialogGate.INSTANCE.setShown(false); // once a process; each MainRun starts the app anew
        run.openCatalog();
        for (int i = 0; i < 100 && !run.screens().contains("PushNotificationsRequestFragment"); i++) { Thread.sleep(100); MainRun.idle(); }
        ViewGroup prompt = (ViewGroup) run.main.dialogRouterFragment.getTopFragment().getView();
        for (int i = 0; i < prompt.getChildCount(); i++)
            if (prompt.getChildAt(i) instanceof Button && run.main.getString(text).contentEquals(((Button) prompt.getChildAt(i)).getText())) return prompt.getChildAt(i);
        return null;
    }

    @Test
    public void theNotificationsPromptClosesAfterMaybeLater() throws Exception {
        try (MainRun run = new MainRun()) {
            promptButton(run, R.string.maybe_later).performClick();
            MainRun.idle();
            assertEquals("dialog: none", run.screens().replaceAll(", main: \\w+", ""));
        }
    }

    @Test
    public void theNotificationsPromptClosesOnceThePermissionIsAnswered() throws Exception {
        try (MainRun run = new MainRun()) {
            promptButton(run, R.string.push_notifications_request_allow).performClick();
            MainRun.idle();
            ShadowActivity.PermissionsRequest asked = shadowOf(run.main).getLastRequestedPermission();
            run.main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            MainRun.idle();
            assertEquals("dialog: none", run.screens().replaceAll(", main: \\w+", ""));
        }
    }
}
