package app.onboarding;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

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
            for (int i = 0; i < 100 && services.getCurrentService() == null; i++) { Thread.sleep(100); MainRun.idle(); }
            AppContainer.getInstance().getNavigator().openSignIn(run.main.getMainRouter());
            MainRun.idle();
            ((EditText) run.main.findViewById(R.id.authorization_user_name_edit)).setText("reader@example.org");
            ((EditText) run.main.findViewById(R.id.authorization_password_edit)).setText("reader-pass-1");
            run.main.findViewById(R.id.authorization_btn_authorize).performClick();
            for (int i = 0; i < 100 && run.screens().contains("AuthorizationFragment"); i++) { Thread.sleep(100); MainRun.idle(); }

            run.main.viewModel.events.setValue(new MainEvent.OpenForResult());
            MainRun.idle();
            assertEquals("dialog: none, main: OnboardingIntroFragment", run.screens());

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
