package app.registration2;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;
import app.core.ServiceRepository;
import app.core.locator.AppContainer;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.MainRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Registration: sign-up on the sign-in form opens the registration screen, whose submit creates the account and signs it in. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Test
    public void registersANewAccount() throws Exception {
        try (MainRun run = new MainRun()) {
            ServiceRepository services = AppContainer.getInstance().getServiceManager();
            run.acceptConsent();
            for (int i = 0; i < 100 && services.getCurrentService() == null; i++) { Thread.sleep(100); MainRun.idle(); }
            AppContainer.getInstance().getNavigator().openSignIn(run.main.getMainRouter());
            MainRun.idle();
            run.main.findViewById(R.id.authorization_btn_signup).performClick();
            MainRun.idle();
            assertEquals("dialog: RegistrationFragment, main: AuthorizationFragment", run.screens());

            ((TextView) run.main.findViewById(R.id.user_email)).setText("new.reader@example.org");
            ((TextView) run.main.findViewById(R.id.user_pwd)).setText("new-pass-22");
            ((TextView) run.main.findViewById(R.id.user_first_name)).setText("Bea");
            ((TextView) run.main.findViewById(R.id.user_last_name)).setText("Newman");
            run.main.findViewById(R.id.create_account_submit).performClick();
            for (int i = 0; i < 100 && services.getCurrentService().accountType != Service.AccountType.RegisteredUser; i++) { Thread.sleep(100); MainRun.idle(); }

            Service registered = services.getCurrentService();
            assertEquals("new.reader@example.org", registered.userName);
            assertEquals(Service.AccountType.RegisteredUser, registered.accountType);
        }
    }
}
