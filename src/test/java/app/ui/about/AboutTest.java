package app.ui.about;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import app.core.locator.AppContainer;
import app.navigation3.NavBarBuilder;
import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.oem.MainRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About: the menu's About entry, run as its tab's click runs it, shows the about screen with the installed app's version. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutShowsTheAppVersion() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            NavBarBuilder menu = (NavBarBuilder) AppContainer.getInstance().buttonTracker.get();
            menu.menuConfig.tabsByType.get("ABOUT").router.invoke(run.main.getMainRouter(), null, false, null);
            for (int i = 0; i < 20 && !run.screens().contains("AboutFragment"); i++) { Thread.sleep(100); MainRun.idle(); }

            assertEquals("main: AboutFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
            String version = run.main.getPackageManager().getPackageInfo(run.main.getPackageName(), 0).versionName;
            assertEquals(run.main.getString(R.string.pref_version) + " " + version, ((TextView) run.main.findViewById(R.id.tv_version)).getText().toString());
        }
    }
}
