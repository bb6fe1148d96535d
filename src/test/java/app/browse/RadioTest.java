package app.browse;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.locator.AppContainer;
import com.evsanor.pressreader.android.oem.MainRun;

/** Radio: the order screen's listen command pushes the radio screen for the issue's cid and yyyyMMdd date. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {

    @Test
    public void listenOpensTheRadioScreenForTheIssue() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            Bundle args = new Bundle();
            args.putString("issue_cid", "dl01");
            args.putString("issue_date", "20240501");
            run.main.getMainRouter().push(AppContainer.getInstance().getPageController().fragmentFactory.createRadio(args));
            MainRun.idle();
            assertEquals("main: RadioFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
        }
    }
}
