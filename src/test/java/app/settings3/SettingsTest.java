package app.settings3;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import au.com.pacificmags.digital.diabeticliving.R;
import app.core.locator.AppContainer;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.oem.MainRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Settings: the More screen's settings change a stored setting (the theme). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = com.evsanor.pressreader.android.oem.ShadowXml.class)
public class SettingsTest {

    @After
    public void freshApp() {
        app.api.FreshApp.reset();
    }

    @Test
    public void choosingAThemeStoresIt() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            RouterFragment main = run.main.getMainRouter();
            main.push(AppContainer.getInstance().getNavigator().fragmentFactory.createMoreScreen());
            MainRun.idle();
            assertEquals("dialog: none, main: SettingsFragment", run.screens());

            assertEquals(2, run.main.getSharedPreferences(run.main.getPackageName() + "_preferences", Context.MODE_PRIVATE).getInt("theme", -1));
            android.view.ViewGroup themeRow = main.getTopFragment().getView().findViewById(R.id.theme_row);
            themeRow.performClick();
            MainRun.idle();
            ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            choices.performItemClick(choices.getChildAt(0), 0, choices.getItemIdAtPosition(0));
            MainRun.idle();

            assertEquals(0, run.main.getSharedPreferences(run.main.getPackageName() + "_preferences", Context.MODE_PRIVATE).getInt("theme", -1));
            assertEquals("Light", ((TextView) themeRow.getChildAt(1)).getText().toString());
        }
    }
}
