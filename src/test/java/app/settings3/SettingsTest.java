/*
 * Drives the app through More, then Settings, then the theme row, and checks that picking the
 * second theme choice rewrites the stored theme and switches AppCompat's night mode. A second test
 * checks back navigation between Settings, the More tab and the catalog tab. Night mode is
 * process-wide, so an after-test hook resets it.
 */
package app.settings3;

import android.content.Context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import au.com.pacificmags.digital.diabeticliving.R;
import app.ui.handlers.MoreFragment;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.oem.MainRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings: choosing a theme on the settings the More tab's Settings button opens stores it, and Main comes back in that theme. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * setDefaultNightMode is static, so without this reset a later test in the same process would
     * start in the dark mode set here.
     */
    @After
    public void followTheSystemAgain() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void choosingAThemeStoresIt() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            run.answerNotificationsPrompt();
            MainRun.tap(run.main.findViewById(R.id.tab_more));
            MainRun.tap(run.main.findViewById(R.id.button_settings));
            // Settings opens inside the More tab's own child router, not the main router, so the
            // check reads that router's top fragment.
            RouterFragment main = ((MoreFragment) run.main.getMainRouter().getTopFragment()).childRouterFragment;
            assertEquals("SettingsFragment", main.getTopFragment().getClass().getSimpleName());
            // Reads the app's default shared preferences file directly; the stored theme starts at
            // 2 here.
            SharedPreferences prefs = run.main.getSharedPreferences(run.main.getPackageName() + "_preferences", Context.MODE_PRIVATE);
            assertEquals(2, prefs.getInt("theme", -1));

            MainRun.tap(main.getTopFragment().getView().findViewById(R.id.theme_row));
            ListView choices = null;
            // Keeps the last shown AlertDialog that has a list, which is the theme picker the tap
            // above opened.
            for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
                if (shown instanceof AlertDialog && ((AlertDialog) shown).getListView() != null) choices = ((AlertDialog) shown).getListView();
            }
            // Row 1 is the second choice; performItemClick is given its view, position and id, as
            // a real tap on the row would pass.
            View dark = choices.getChildAt(1);
            choices.performItemClick(dark, 1, choices.getItemIdAtPosition(1));
            // the night mode change recreates Main, which restores its screens
            MainRun.idle();

            // Picking position 1 stores 1 and sets the night mode to yes.
            assertEquals(1, prefs.getInt("theme", -1));
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        }
    }

    /** Back from Settings shows the More tab; so does back after leaving Settings by another tab (Settings' children are removed as its view goes). */
    @Test
    public void backFromSettingsShowsTheMoreTab() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            run.answerNotificationsPrompt();
            MainRun.tap(run.main.findViewById(R.id.tab_more));
            MainRun.tap(run.main.findViewById(R.id.button_settings));
            run.systemBack();
            MoreFragment more = run.topFragment(MoreFragment.class);
            // After back, the More tab's child router holds no fragments, and its Settings button
            // is drawn again.
            assertEquals(0, more.childRouterFragment.getFragments().size());
            assertTrue(run.main.findViewById(R.id.button_settings).isShown());

            MainRun.tap(run.main.findViewById(R.id.button_settings));
            MainRun.tap(run.main.findViewById(R.id.tab_local_store));
            assertEquals("HubFragment", run.main.getMainRouter().getTopFragment().getClass().getSimpleName());
            // back shows the More tab as it was left, its Settings drawn again
            run.systemBack();
            // The second back, after switching to the catalog tab, must land on More with
            // Settings' theme row showing, and must not finish Main.
            assertEquals("MoreFragment", run.main.getMainRouter().getTopFragment().getClass().getSimpleName());
            assertTrue(run.main.findViewById(R.id.theme_row).isShown());
            assertFalse(run.main.isFinishing());
        }
    }
}
