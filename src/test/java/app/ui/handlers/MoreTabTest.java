/*
 * Answers the consent and notifications prompts so that no prompt covers the tab bar, taps the
 * More tab, and checks that the main router shows the more screen. It saves a screenshot and then
 * compares the Settings, About and account button labels with their string resources.
 */
package app.ui.handlers;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.oem.MainRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The "More" tab: tapping it shows the more screen with its Settings, About and account buttons under their labels; leaves target/more-tab.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoreTabTest {

    @Test
    public void moreTabShowsMoreScreen() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            run.answerNotificationsPrompt();
            MainRun.tap(run.main.findViewById(R.id.tab_more));
            // The regex removes every "dialog: Name, " entry, so an open dialog does not change
            // the result and only the main screen is compared.
            assertEquals("main: MoreFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
            run.screenshot("target/more-tab.png");
            assertEquals(run.main.getString(R.string.more_settings), ((TextView) run.main.findViewById(R.id.button_settings)).getText().toString());
            assertEquals(run.main.getString(R.string.more_about), ((TextView) run.main.findViewById(R.id.button_about)).getText().toString());
            // The account button is a ViewGroup, and its first child holds the label text.
            assertEquals(run.main.getString(R.string.settings_my_account), ((TextView) ((ViewGroup) run.main.findViewById(R.id.button_account)).getChildAt(0)).getText().toString());
        }
    }
}
