/*
 * Opens More and then About, and checks that the about screen inside More's child router shows the
 * installed app's version.
 */
package app.ui.about;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import app.ui.handlers.MoreFragment;
import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.oem.MainRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About: the More tab's About button shows the about screen with the installed app's version. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutShowsTheAppVersion() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            run.answerNotificationsPrompt();
            MainRun.tap(run.main.findViewById(R.id.tab_more));
            MainRun.tap(run.main.findViewById(R.id.button_about));

            assertEquals("AboutFragment", ((MoreFragment) run.main.getMainRouter().getTopFragment()).childRouterFragment.getTopFragment().getClass().getSimpleName());
            // The expected version comes from PackageManager's own package info rather than a
            // fixed string, so the test follows any version change.
            String version = run.main.getPackageManager().getPackageInfo(run.main.getPackageName(), 0).versionName;
            // The label is the pref_version string, one space, then the versionName.
            assertEquals(run.main.getString(R.string.pref_version) + " " + version, ((TextView) run.main.findViewById(R.id.tv_version)).getText().toString());
        }
    }
}
