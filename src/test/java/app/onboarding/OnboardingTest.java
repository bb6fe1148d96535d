package app.onboarding;

import static org.junit.Assert.assertEquals;

import app.core.locator.AppContainer;
import app.onboarding2.OnboardingStatus;
import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.oem.MainRun;
import is.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Onboarding: a reader whose onboarding status at the server is not completed (the data set's onboarding.reader) is shown
 * the intro by the app itself after signing in; "maybe later" and "choose publications" each close it (the start
 * destination shows) and v1/onboarding/status reads back as the app sent it.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private static String introAfterSignIn(MainRun run) throws Exception {
        run.acceptConsent();
        run.signIn("onboarding.reader@example.org", "reader-pass-2");
        for (int i = 0; i < 100 && !run.screens().contains("OnboardingIntroFragment"); i++) { Thread.sleep(100); MainRun.idle(); }
        return run.screens();
    }

    private static OnboardingStatus statusAtServer() {
        return new Api().getOnboardingProgress(AppContainer.getInstance().getServiceManager().getCurrentService(), null).blockingGet();
    }

    @Test
    public void maybeLaterClosesTheIntroAndStoresCancelled() throws Exception {
        try (MainRun run = new MainRun()) {
            assertEquals("main: OnboardingIntroFragment", introAfterSignIn(run).replaceAll("dialog: \\w+, ", ""));

            run.main.findViewById(R.id.btn_maybe_later).performClick();
            OnboardingStatus stored = OnboardingStatus.UNKNOWN;
            for (int i = 0; i < 100 && stored != OnboardingStatus.CANCELLED_OR_ABORTED; i++) {
                Thread.sleep(100);
                MainRun.idle();
                stored = statusAtServer();
            }

            assertEquals(OnboardingStatus.CANCELLED_OR_ABORTED, stored);
            assertEquals("main: HubFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
        }
    }

    @Test
    public void choosePublicationsClosesTheIntroAndLeavesTheStatusOpen() throws Exception {
        try (MainRun run = new MainRun()) {
            assertEquals("main: OnboardingIntroFragment", introAfterSignIn(run).replaceAll("dialog: \\w+, ", ""));

            run.main.findViewById(R.id.btn_onboarding_intro_choose).performClick();
            MainRun.idle();

            assertEquals("main: HubFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
            assertEquals(OnboardingStatus.NOT_COMPLETED, statusAtServer());
        }
    }
}
