/*
 * Robolectric tests drive the app's sign-in screen inside a MainRun harness and check the result
 * through the AppContainer's service repository. Each test reaches the AuthorizationFragment in
 * one of two ways: through the navigator after consent and the device's registration (the shared
 * openSignIn helper), or through an authorization deep link. It then clicks authorize and polls
 * the main looper until the fragment leaves the screen list. Screen lists are compared only after
 * their dialog entries are stripped, and the last step reads the current service's user name,
 * account type or authorization.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;

import au.com.pacificmags.digital.diabeticliving.R;
import app.core.ServiceRepository;
import app.core.locator.AppContainer;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem;
import com.evsanor.pressreader.android.oem.MainRun;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sign-in: the screen the navigator opens lists the client config's providers (a cancelled provider sign-in leaves it usable), its e-mail button shows the form, which signs the device in with the server replacement's account and closes, the service staying signed in when read back; a wrong password is refused and a second try signs in; a sign-in link naming the server completes and closes the form. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signsInWithTheServersAccount() throws Exception {
        // Try-with-resources closes the harness even when an assertion fails, so one test's run
        // does not leak into the next.
        try (MainRun run = new MainRun()) {
            ServiceRepository services = AppContainer.getInstance().getServiceManager();
            ViewGroup providers = openSignIn(run);
            List<String> buttons = new ArrayList<>();
            // Children are read in layout order and each is cast to TextView, so a non-text child
            // would throw instead of being skipped.
            for (int i = 0; i < providers.getChildCount(); i++) buttons.add(((TextView) providers.getChildAt(i)).getText().toString());
            assertEquals(Arrays.asList("Continue with " + run.main.getString(R.string.onboarding_authorization_sign_in_or_create_humanised),
                    "Continue with Facebook", "Continue with Google", "Continue with Twitter"), buttons);

            // Facebook's sign-in ends cancelled: the screen stays, and its e-mail button shows the form
            providers.getChildAt(1).performClick();
            // Idling runs the cancelled provider flow's pending main-thread work before the screen
            // list is read.
            MainRun.idle();
            // The regex drops every "dialog: Name, " entry, so "dialog: Foo, main:
            // AuthorizationFragment" compares as "main: AuthorizationFragment".
            assertEquals("main: AuthorizationFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
            // Child 0 is the e-mail button, as the list asserted above shows.
            providers.getChildAt(0).performClick();
            MainRun.idle();
            ViewFlipper flipper = run.main.findViewById(R.id.view_flipper);
            // The form counts as shown only when the flipper's displayed child is the scroll
            // frame.
            assertEquals(R.id.main_scrool_frame, flipper.getChildAt(flipper.getDisplayedChild()).getId());

            ((EditText) run.main.findViewById(R.id.authorization_user_name_edit)).setText("reader@example.org");
            ((EditText) run.main.findViewById(R.id.authorization_password_edit)).setText("reader-pass-1");
            run.main.findViewById(R.id.authorization_btn_authorize).performClick();
            // Polls at most 100 times at 100 ms, about ten seconds, idling the looper each time.
            // If the fragment never leaves, the loop just ends and the assertions below fail.
            for (int i = 0; i < 100 && run.screens().contains("AuthorizationFragment"); i++) { Thread.sleep(100); MainRun.idle(); }

            Service signedIn = services.getCurrentService();
            assertEquals("reader@example.org", signedIn.userName);
            assertEquals(Service.AccountType.RegisteredUser, signedIn.accountType);
            assertEquals("main: HubFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
            // read back from the services table, as the app does on its next start
            ServiceRepository restarted = new ServiceRepository(services.context, AppContainer.getInstance().appDataSource, services.generalInfo, services.appConfiguration, services.subscriptionsCache);
            // The second repository is built over the same data source, so it reads the stored row
            // rather than the in-memory service; both must report authorized.
            assertTrue(signedIn.isAuthorized() && restarted.getService(signedIn.getName()).isAuthorized());
        }
    }

    /** After consent and the device's registration (which brings the client config's sign-in systems), opens the sign-in screen and waits for its provider buttons. */
    private static ViewGroup openSignIn(MainRun run) throws InterruptedException {
        ServiceRepository services = AppContainer.getInstance().getServiceManager();
        run.acceptConsent();
        // Both conditions are needed: the provider buttons come from the sign-in systems, which
        // arrive with the registration, so opening earlier could show an empty container.
        for (int i = 0; i < 100 && (services.getCurrentService() == null || AppContainer.getInstance().getSignInManager().getSignInSystems().isEmpty()); i++) { Thread.sleep(100); MainRun.idle(); }
        AppContainer.getInstance().getNavigator().openSignIn(run.main.getMainRouter());
        MainRun.idle();
        assertEquals("main: AuthorizationFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
        ViewGroup providers = run.main.findViewById(R.id.authorization_onboarding_container);
        // Up to 50 tries; the container is returned even if still empty, leaving the caller's
        // assertions or getChildAt to fail.
        for (int i = 0; i < 50 && providers.getChildCount() == 0; i++) { Thread.sleep(100); MainRun.idle(); }
        return providers;
    }

    @Test
    public void aSignInLinkWithTheServerCompletesAndCloses() throws Exception {
        try (MainRun run = new MainRun()) {
            ServiceRepository services = AppContainer.getInstance().getServiceManager();
            run.acceptConsent();
            // The deep link is handled against a current service, so the test waits for the
            // device's registration after consent.
            for (int i = 0; i < 100 && services.getCurrentService() == null; i++) { Thread.sleep(100); MainRun.idle(); }
            // The link carries the user, the password and the server replacement's delivery queue
            // URL, which fill the form this screen opens with.
            AppContainer.getInstance().getNavigator().handleDeepLink(null, run.main.getMainRouter(),
                    new DeepLinkItem.Authorization("reader@example.org", "reader-pass-1", run.server.deliveryQueueUrl(), null));
            MainRun.idle();
            assertEquals("main: AuthorizationFragment", run.screens().replaceAll("dialog: \\w+, ", ""));

            // One click is enough because the link already filled in the credentials.
            run.main.findViewById(R.id.authorization_btn_authorize).performClick();
            for (int i = 0; i < 100 && run.screens().contains("AuthorizationFragment"); i++) { Thread.sleep(100); MainRun.idle(); }

            assertEquals("main: HubFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
            assertTrue(services.getCurrentService().isAuthorized());
        }
    }

    @Test
    public void aWrongPasswordIsRefusedAndASecondTrySignsIn() throws Exception {
        try (MainRun run = new MainRun()) {
            // Child 0 opens the e-mail form, as in the first test.
            openSignIn(run).getChildAt(0).performClick();
            MainRun.idle();

            ((EditText) run.main.findViewById(R.id.authorization_user_name_edit)).setText("reader@example.org");
            ((EditText) run.main.findViewById(R.id.authorization_password_edit)).setText("not-the-password");
            run.main.findViewById(R.id.authorization_btn_authorize).performClick();
            // A null result means no alert with the authorization error text is showing.
            AlertDialog shown = MainRun.shownAlert(run.main.getString(R.string.error_user_authorization));
            assertNotNull(shown);
            assertEquals("main: AuthorizationFragment", run.screens().replaceAll("dialog: \\w+, ", ""));

            // Dismissing the error dialog first lets the second click reach the form.
            shown.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ((EditText) run.main.findViewById(R.id.authorization_password_edit)).setText("reader-pass-1");
            run.main.findViewById(R.id.authorization_btn_authorize).performClick();
            for (int i = 0; i < 100 && run.screens().contains("AuthorizationFragment"); i++) { Thread.sleep(100); MainRun.idle(); }

            assertEquals("main: HubFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
            // The user name shows that the second try replaced the device's guest service with the
            // server's account.
            assertEquals("reader@example.org", AppContainer.getInstance().getServiceManager().getCurrentService().userName);
        }
    }
}
