package app.publications.hub2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.core.locator.AppContainer;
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
 * The catalog: the Catalog tab opens the hub, whose sections and category tiles list the server replacement's publications
 * ("Recently read" those of the signed-in account). The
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
            String sections = sections(run, "Top magazines");
            assertEquals("main: HubFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
            // stubs/server/data/catalog.json: dl01 and hw02 featured; magazines dl01 (rank 90), cv03 (50); a guest has read nothing
            assertTrue(sections, sections.startsWith("Recommended [dl01, hw02] "));
            assertTrue(sections, sections.contains("Top magazines [dl01, cv03]"));
            assertFalse(sections, sections.contains("Recently read"));
        }
    }

    /** The hub's section headers and their titles' cids, e.g. "Recommended [dl01, hw02] Top magazines [dl01, cv03]", once the text shows (or after 15 s). */
    private static String sections(MainRun run, String until) throws InterruptedException {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 150 && !rows.toString().contains(until); i++) {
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
        return String.join(" ", rows);
    }

    /**
     * A guest's hub has no "Recently read"; once the reader signs in (a wrong password first), the catalog asks the server
     * with the account's activation, no longer the guest's, and the hub lists the account's latest-read titles in the server's order.
     */
    @Test
    public void recentlyReadFollowsTheSignedInAccount() throws Exception {
        try (MainRun run = new MainRun()) {
            run.openCatalog();
            String guest = sections(run, "Top magazines");
            assertTrue(guest, guest.contains("Top magazines") && !guest.contains("Recently read"));
            String guestAsked = latestReadPath();
            int guestCount = run.server.requests(guestAsked);
            assertTrue(guestAsked, guestCount > 0);
            run.answerNotificationsPrompt();
            signIn(run);
            MainRun.tap(run.main.findViewById(R.id.tab_local_store));
            // stubs/server/data/accounts.json: the reader's latestRead, dl01 then hw02
            String signedIn = sections(run, "Recently read");
            assertTrue(signedIn, signedIn.contains("Recently read [dl01, hw02]"));
            String accountAsked = latestReadPath();
            assertTrue(accountAsked, !accountAsked.equals(guestAsked) && run.server.requests(accountAsked) > 0);
            assertEquals(guestCount, run.server.requests(guestAsked));
        }
    }

    /** The url path of the current service's user/getlatestreadissues call: its activation id names the caller. */
    private static String latestReadPath() {
        return "/api/" + AppContainer.getInstance().getServiceManager().getCurrentService().getActivationId() + "/user/getlatestreadissues";
    }

    /** A category tile of the hub opens the list of that category's titles. */
    @Test
    public void categoryTileListsItsTitles() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            run.publicationRow();
            run.answerNotificationsPrompt();
            MainRun.tap(run.categoryTile("Health"));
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

    /** Signs the reader in on the sign-in screen's e-mail form: a wrong password, the refusal's OK, the right one; waits until the form closes. */
    private static void signIn(MainRun run) throws InterruptedException {
        AppContainer.getInstance().getNavigator().openSignIn(run.main.getMainRouter());
        MainRun.idle();
        ViewGroup providers = run.main.findViewById(R.id.authorization_onboarding_container);
        for (int i = 0; i < 50 && providers.getChildCount() == 0; i++) { Thread.sleep(100); MainRun.idle(); }
        MainRun.tap(providers.getChildAt(0));
        ((EditText) run.main.findViewById(R.id.authorization_user_name_edit)).setText("reader@example.org");
        ((EditText) run.main.findViewById(R.id.authorization_password_edit)).setText("not-the-password");
        authorize(run);
        AlertDialog refusal = MainRun.shownAlert(run.main.getString(R.string.error_user_authorization));
        MainRun.tap(refusal.getButton(AlertDialog.BUTTON_POSITIVE));
        ((EditText) run.main.findViewById(R.id.authorization_password_edit)).setText("reader-pass-1");
        authorize(run);
        for (int i = 0; i < 100 && run.screens().contains("AuthorizationFragment"); i++) { Thread.sleep(100); MainRun.idle(); }
    }

    /** Scrolls the sign-in form until its sign-in button shows, as a reader does on a small screen, and taps it. */
    private static void authorize(MainRun run) throws InterruptedException {
        View button = run.main.findViewById(R.id.authorization_btn_authorize);
        MainRun.scrollIntoView(button);
        app.articles.ArticleReadingTest.settle();
        MainRun.tap(button);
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
