package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.hub2.HubPresenter;
import app.ui.handlers.MoreFragment;
import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Back, from the start as a user: the system back and the category list's toolbar arrow return to the hub from the screens
 * opened on it, and on the hub the system back closes the app; from a screen the More tab opens, and from the catalog tab
 * opened after it, back shows the More tab.
 */
@RunWith(RobolectricTestRunner.class)
public class BackNavigationTest {

    @Test
    public void backReturnsToTheScreenBefore() throws Exception {
        try (MainRun run = new MainRun()) {
            run.bindDownloadService();
            run.acceptConsent();
            run.publicationRow();
            run.answerNotificationsPrompt();
            assertEquals("main: HubFragment", mainScreen(run));

            run.openOrder("dl01");
            assertEquals("main: OemOrderFragment", mainScreen(run));
            systemBack(run);
            assertEquals("main: HubFragment", mainScreen(run));

            MainRun.tap(categoryTile(run, "Health"));
            assertEquals("main: PublicationsListFragment", mainScreen(run));
            systemBack(run);
            assertEquals("main: HubFragment", mainScreen(run));

            MainRun.tap(categoryTile(run, "Health"));
            MainRun.tap(backArrow(run.main.findViewById(R.id.publications_list_toolbar)));
            assertEquals("main: HubFragment", mainScreen(run));

            // on the hub, the start's screen, back is the activity's default: the app closes
            assertFalse(run.main.isFinishing());
            systemBack(run);
            assertTrue(run.main.isFinishing());
        }
        // a screen the More tab opens (About, in the More screen's own router): back shows the More tab again
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            MainRun.tap(run.main.findViewById(R.id.tab_more));
            MainRun.tap(run.main.findViewById(R.id.button_about));
            MoreFragment more = run.topFragment(MoreFragment.class);
            assertEquals("AboutFragment", more.childRouterFragment.getTopFragment().getClass().getSimpleName());
            systemBack(run);
            assertEquals("main: MoreFragment", mainScreen(run));
            assertEquals(0, more.childRouterFragment.getFragments().size());
            // the catalog tab opened from the More tab: back shows the More tab again
            MainRun.tap(run.main.findViewById(R.id.tab_local_store));
            assertEquals("main: HubFragment", mainScreen(run));
            systemBack(run);
            assertEquals("main: MoreFragment", mainScreen(run));
            assertFalse(run.main.isFinishing());
        }
    }

    /** The back key pressed and let go, as the system back sends it. */
    private static void systemBack(MainRun run) {
        run.main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        run.main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        MainRun.idle();
    }

    private static String mainScreen(MainRun run) {
        return run.screens().replaceAll("dialog: \\w+, ", "");
    }

    /** The hub's tile of that category, the catalog scrolled until the tile stands in its middle; null if none shows. */
    private static View categoryTile(MainRun run, String category) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            RecyclerView list = run.main.findViewById(R.id.publications_sections);
            HubPresenter hub = list == null ? null : (HubPresenter) list.getAdapter();
            for (int k = 0; hub != null && k < hub.items.size(); k++)
                if (hub.items.get(k) instanceof HubItemView.Categories) {
                    list.scrollToPosition(k);
                    MainRun.idle();
                    View tile = withText(list.findViewHolderForAdapterPosition(k).itemView, category);
                    int[] at = new int[2], shown = new int[2];
                    tile.getLocationInWindow(at);
                    list.getLocationInWindow(shown);
                    list.scrollBy(0, at[1] + tile.getHeight() / 2 - shown[1] - list.getHeight() / 2);
                    MainRun.idle();
                    return tile;
                }
            Thread.sleep(100);
            MainRun.idle();
        }
        return null;
    }

    /** The view holding a text view with that text. */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (View) view.getParent();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The toolbar's navigation button, the back arrow. */
    private static View backArrow(PublicationsToolbar toolbar) {
        Toolbar bar = toolbar.getToolbarTools();
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof ImageButton) return bar.getChildAt(i);
        throw new AssertionError("the list's toolbar shows no back arrow");
    }
}
