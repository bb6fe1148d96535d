package app.publications.hub2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.hub2.HubAdapter;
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
 * The catalog: the Catalog tab opens the hub, whose sections and category tiles list the server replacement's publications. The
 * notifications prompt the hub opens closes once answered ("maybe later", or "allow" and the permission's answer).
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    /** Each section lists what its mode selects from the data: the featured titles, the magazines by rank, nothing read for a guest. */
    @Test
    public void sectionsFollowTheData() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            run.main.findViewById(R.id.tab_local_store).performClick();
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < 150 && !rows.toString().contains("Top magazines"); i++) {
                Thread.sleep(100);
                MainRun.idle();
                RecyclerView list = run.main.findViewById(R.id.publications_sections);
                HubPresenter hub = list == null ? null : (HubPresenter) list.getAdapter();
                rows.clear();
                for (HubItemView<?> row : hub == null ? new ArrayList<HubItemView<?>>() : hub.items) {
                    if (row instanceof HubItemView.PublicationsHeader) rows.add(((HubItemView.PublicationsHeader) row).title);
                    if (row instanceof HubItemView.PublicationsSection) {
                        List<String> cids = new ArrayList<>();
                        for (Object item : row.getItems()) cids.add(((HubItem.Newspaper) item).newspaper.cid);
                        rows.add(cids.toString());
                    }
                }
            }
            assertEquals("main: HubFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
            // stubs/server/data/catalog.json: dl01 and hw02 featured; magazines dl01 (rank 90), cv03 (50); a guest has read nothing
            String sections = String.join(" ", rows);
            assertTrue(sections, sections.startsWith("Recommended [dl01, hw02] "));
            assertTrue(sections, sections.contains("Top magazines [dl01, cv03]"));
            assertFalse(sections, sections.contains("Recently read"));
        }
    }

    /** A category tile of the hub opens the list of that category's titles. */
    @Test
    public void categoryTileListsItsTitles() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            run.main.findViewById(R.id.tab_local_store).performClick();
            View tile = null;
            for (int i = 0; i < 150 && tile == null; i++) {
                Thread.sleep(100);
                MainRun.idle();
                RecyclerView list = run.main.findViewById(R.id.publications_sections);
                HubPresenter hub = list == null ? null : (HubPresenter) list.getAdapter();
                for (int k = 0; hub != null && k < hub.items.size(); k++)
                    if (hub.items.get(k) instanceof HubItemView.Categories) {
                        list.scrollToPosition(k);
                        MainRun.idle();
                        tile = tile(list.findViewHolderForAdapterPosition(k).itemView, "Health");
                    }
            }
            tile.performClick();
            List<String> cids = new ArrayList<>();
            for (int i = 0; i < 150 && cids.isEmpty(); i++) {
                Thread.sleep(100);
                MainRun.idle();
                PublicationsListFragment list = run.topFragment(PublicationsListFragment.class);
                RecyclerView titles = list == null ? null : titles(list.getView());
                for (Object row : titles == null || titles.getChildCount() == 0 ? List.of() : ((HubAdapter) titles.getAdapter()).getCurrentList())
                    if (row instanceof HubItemView.Publication) cids.add(((HubItemView.Publication) row).firstItem().newspaper.cid);
            }
            // stubs/server/data/catalog.json: the Health titles
            assertEquals("[dl01, hw02]", cids.stream().sorted().collect(java.util.stream.Collectors.toList()).toString());
        }
    }

    /** The list of publication cells on the screen. */
    private static RecyclerView titles(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof HubAdapter) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = titles(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The tile (a view holding the text) in the categories row. */
    private static View tile(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (View) view.getParent();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tile(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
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
