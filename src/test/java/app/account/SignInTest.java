package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;
import app.core.ServiceRepository;
import app.core.locator.AppContainer;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem;
import com.evsanor.pressreader.android.oem.MainRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Sign-in: the form the navigator opens signs the device in with the server replacement's account and closes, the service staying signed in when read back, and refuses a wrong password; a sign-in link naming the server completes and closes the form. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signsInWithTheServersAccount() throws Exception {
        try (MainRun run = new MainRun()) {
            ServiceRepository services = AppContainer.getInstance().getServiceManager();
            run.acceptConsent();
            for (int i = 0; i < 100 && services.getCurrentService() == null; i++) { Thread.sleep(100); MainRun.idle(); }
            AppContainer.getInstance().getNavigator().openSignIn(run.main.getMainRouter());
            MainRun.idle();
            assertEquals("main: AuthorizationFragment", run.screens().replaceAll("dialog: \\w+, ", ""));

            ((EditText) run.main.findViewById(R.id.authorization_user_name_edit)).setText("reader@example.org");
            ((EditText) run.main.findViewById(R.id.authorization_password_edit)).setText("reader-pass-1");
            run.main.findViewById(R.id.authorization_btn_authorize).performClick();
            for (int i = 0; i < 100 && run.screens().contains("AuthorizationFragment"); i++) { Thread.sleep(100); MainRun.idle(); }

            Service signedIn = services.getCurrentService();
            assertEquals("reader@example.org", signedIn.userName);
            assertEquals(Service.AccountType.RegisteredUser, signedIn.accountType);
            assertEquals("main: HubFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
            // read back from the services table, as the app does on its next start
            ServiceRepository restarted = new ServiceRepository(services.context, AppContainer.getInstance().appDataSource, services.generalInfo, services.appConfiguration, services.subscriptionsCache);
            assertTrue(signedIn.isAuthorized() && restarted.getService(signedIn.getName()).isAuthorized());
        }
    }

    @Test
    public void aSignInLinkWithTheServerCompletesAndCloses() throws Exception {
        try (MainRun run = new MainRun()) {
            ServiceRepository services = AppContainer.getInstance().getServiceManager();
            run.acceptConsent();
            for (int i = 0; i < 100 && services.getCurrentService() == null; i++) { Thread.sleep(100); MainRun.idle(); }
            AppContainer.getInstance().getNavigator().handleDeepLink(null, run.main.getMainRouter(),
                    new DeepLinkItem.Authorization("reader@example.org", "reader-pass-1", run.server.deliveryQueueUrl(), null));
            MainRun.idle();
            assertEquals("main: AuthorizationFragment", run.screens().replaceAll("dialog: \\w+, ", ""));

            run.main.findViewById(R.id.authorization_btn_authorize).performClick();
            for (int i = 0; i < 100 && run.screens().contains("AuthorizationFragment"); i++) { Thread.sleep(100); MainRun.idle(); }

            assertEquals("main: HubFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
            assertTrue(services.getCurrentService().isAuthorized());
        }
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        try (MainRun run = new MainRun()) {
            ServiceRepository services = AppContainer.getInstance().getServiceManager();
            run.acceptConsent();
            for (int i = 0; i < 100 && services.getCurrentService() == null; i++) { Thread.sleep(100); MainRun.idle(); }
            AppContainer.getInstance().getNavigator().openSignIn(run.main.getMainRouter());
            MainRun.idle();

            ((EditText) run.main.findViewById(R.id.authorization_user_name_edit)).setText("reader@example.org");
            ((EditText) run.main.findViewById(R.id.authorization_password_edit)).setText("not-the-password");
            run.main.findViewById(R.id.authorization_btn_authorize).performClick();
            String refusal = run.main.getString(R.string.error_user_authorization);
            boolean shown = false;
            for (int i = 0; i < 100 && !shown; i++) {
                Thread.sleep(100);
                MainRun.idle();
                for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
                    TextView message = dialog.findViewById(android.R.id.message);
                    shown |= dialog.isShowing() && message != null && refusal.contentEquals(message.getText());
                }
            }

            assertTrue(shown);
            assertEquals("main: AuthorizationFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
        }
    }
}
