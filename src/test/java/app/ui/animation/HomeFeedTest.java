package app.ui.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.oem.MainRun;
import app.channels.oem.OemChannelsFragment;
import app.core.locator.AppContainer;
import app.routing.ContextUtils;
import config.AppConfiguration;

/** Home: from another tab, the Home tab brings back the home screen the configuration selects (a multi-title build with home search: the hub). */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Test
    public void homeTabShowsTheHomeScreen() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            run.main.findViewById(R.id.tab_my_library).performClick();
            MainRun.idle();
            run.main.findViewById(R.id.tab_home).performClick();
            MainRun.idle();
            assertEquals("main: HubFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
        }
    }

    /** The start destination is the home screen (the hub made by the factory's createHome): the Home tab shows selected. */
    @Test
    public void homeTabIsSelectedOnTheStartScreen() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            for (int i = 0; i < 100 && !run.screens().endsWith("main: HubFragment"); i++) { Thread.sleep(100); MainRun.idle(); }
            assertTrue(run.screens(), run.main.findViewById(R.id.tab_home).isSelected());
        }
    }

    /** In a build whose hub is the titles' RSS feed (its home the home screen), the home screen's menu control opens the channels popup. */
    @Test
    public void homeMenuOpensTheChannels() throws Exception {
        AppConfiguration config = null;
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            config = AppContainer.getInstance().appConfiguration();
            config.searchSettings.collectionType = config.hub.mode = AppConfiguration.CollectionType.PublicationsRSSFeed;
            new ContextUtils(run.main).navigateTo(run.main.getMainRouter(), "DESTINATION_SCREEN_HOME");
            for (int i = 0; i < 100 && !run.screens().contains("HomeFragment"); i++) { Thread.sleep(100); MainRun.idle(); }
            View menu = run.main.findViewById(R.id.toolbar_menu);
            assertTrue(run.screens(), menu.isShown());
            menu.performClick();
            // the hub's push-permission request may sit on the dialog router too
            for (int i = 0; i < 100 && !popupOpen(run); i++) { Thread.sleep(100); MainRun.idle(); }
            assertTrue(run.screens(), popupOpen(run) && run.screens().endsWith("main: HomeFragment"));
        } finally {
            // the build's own configuration again for a test that follows in this JVM
            if (config != null) config.searchSettings.collectionType = config.hub.mode = AppConfiguration.CollectionType.None;
        }
    }

    private static boolean popupOpen(MainRun run) {
        return run.main.getDialogRouter().getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof OemChannelsFragment);
    }
}
