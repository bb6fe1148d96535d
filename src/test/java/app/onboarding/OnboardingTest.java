package app.onboarding;

import static org.junit.Assert.assertEquals;


import app.core.ServiceRepository;
import app.core.locator.AppContainer;
import app.onboarding2.OnboardingStatus;
import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.oem.MainRun;
import is.Api;
import mainscreen.MainEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Onboarding: for a signed-in reader, the intro the main screen's OpenForResult event opens (through Main's own events observer; nothing in the app emits it yet); "maybe later" has the server keep the onboarding as cancelled (read back from v1/onboarding/status). */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Test
    public void maybeLaterStoresTheStatusAtTheServer() throws Exception {
        try (MainRun run = new MainRun()) {
            ServiceRepository services = AppContainer.getInstance().getServiceManager();
            run.acceptConsent();
            run.signIn();

            run.main.viewModel.events.setValue(new MainEvent.OpenForResult());
            MainRun.idle();
            assertEquals("main: OnboardingIntroFragment", run.screens().replaceAll("dialog: \\w+, ", ""));

            run.main.findViewById(R.id.btn_maybe_later).performClick();
            OnboardingStatus stored = OnboardingStatus.UNKNOWN;
            for (int i = 0; i < 100 && stored != OnboardingStatus.CANCELLED_OR_ABORTED; i++) {
                Thread.sleep(100);
                MainRun.idle();
                stored = new Api().getOnboardingProgress(services.getCurrentService(), null).blockingGet();
            }

            assertEquals(OnboardingStatus.CANCELLED_OR_ABORTED, stored);
        }
    }
}
