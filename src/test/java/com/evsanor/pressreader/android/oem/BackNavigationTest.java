package com.evsanor.pressreader.android.oem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import app.ui.handlers.MoreFragment;
import au.com.pacificmags.digital.diabeticliving.R;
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
            run.systemBack();
            assertEquals("main: HubFragment", mainScreen(run));

            MainRun.tap(run.categoryTile("Health"));
            assertEquals("main: PublicationsListFragment", mainScreen(run));
            run.systemBack();
            assertEquals("main: HubFragment", mainScreen(run));

            MainRun.tap(run.categoryTile("Health"));
            MainRun.tap(backArrow(run.main.findViewById(R.id.publications_list_toolbar)));
            assertEquals("main: HubFragment", mainScreen(run));

            // on the hub, the start's screen, back is the activity's default: the app closes
            assertFalse(run.main.isFinishing());
            run.systemBack();
            assertTrue(run.main.isFinishing());
        }
        // a screen the More tab opens (About, in the More screen's own router): back shows the More tab again
        try (MainRun run = new MainRun()) {
            run.publicationRow(); // consent given in the first run: the app goes to its start destination
            MainRun.tap(run.main.findViewById(R.id.tab_more));
            MainRun.tap(run.main.findViewById(R.id.button_about));
            MoreFragment more = run.topFragment(MoreFragment.class);
            assertEquals("AboutFragment", more.childRouterFragment.getTopFragment().getClass().getSimpleName());
            run.systemBack();
            assertEquals("main: MoreFragment", mainScreen(run));
            assertEquals(0, more.childRouterFragment.getFragments().size());
            // the catalog tab opened from the More tab: back shows the More tab again
            MainRun.tap(run.main.findViewById(R.id.tab_local_store));
            assertEquals("main: HubFragment", mainScreen(run));
            run.systemBack();
            assertEquals("main: MoreFragment", mainScreen(run));
            assertFalse(run.main.isFinishing());
        }
    }

    private static String mainScreen(MainRun run) {
        return run.screens().replaceAll("dialog: \\w+, ", "");
    }

    /** The toolbar's navigation button, the back arrow. */
    private static View backArrow(PublicationsToolbar toolbar) {
        Toolbar bar = toolbar.getToolbarTools();
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof ImageButton) return bar.getChildAt(i);
        throw new AssertionError("the list's toolbar shows no back arrow");
    }
}
