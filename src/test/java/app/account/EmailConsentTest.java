package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import app.api.AccountRequests;
import app.core.ServiceRepository;
import app.core.locator.AppContainer;
import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.MainRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** E-mail consent: the screen the navigator opens after a sign-in; turning the news digest on stores it in the account's notification settings at the server. */
@RunWith(RobolectricTestRunner.class)
public class EmailConsentTest {

    @Test
    public void theNewsDigestChoiceIsStored() throws Exception {
        try (MainRun run = new MainRun()) {
            ServiceRepository services = AppContainer.getInstance().getServiceManager();
            run.acceptConsent();
            run.signIn();
            Service account = services.getCurrentService();

            AppContainer.getInstance().getNavigator().openAfterSignIn(run.main.getMainRouter(), () -> { });
            MainRun.idle();
            assertEquals("main: EmailConsentFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
            EmailConsentFragment consent = (EmailConsentFragment) run.main.getMainRouter().getTopFragment();
            ((CompoundButton) run.main.findViewById(R.id.email_consent_news_switch)).setChecked(true);
            for (int i = 0; i < 100 && !consent.getViewModel().newsEnabled; i++) { Thread.sleep(100); MainRun.idle(); }

            assertTrue(consent.getViewModel().newsEnabled);
            // read back from the server through the app's own account request
            assertTrue(AccountRequests.getUserInfo(account).blockingGet().getNewsDigestEnabled());
        }
    }
}
