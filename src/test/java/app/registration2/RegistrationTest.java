package app.registration2;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;
import app.articles.ArticleReadingTest;
import app.core.ServiceRepository;
import app.core.locator.AppContainer;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.MainRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Registration: sign-up on the sign-in form opens the registration screen in the form's place (drawn opaque, its fields
 * labelled: target/registration.png), whose submit creates the account and signs it in; its Skip goes to the sign-in
 * form instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegistrationTest {

    @Test
    public void registersANewAccount() throws Exception {
        try (MainRun run = new MainRun()) {
            ServiceRepository services = AppContainer.getInstance().getServiceManager();
            signUp(run);
            assertEquals("dialog: RegistrationFragment, main: HubFragment", run.screens()); // the sign-in gave way to it
            run.screenshot("target/registration.png");
            assertEquals(run.main.getString(R.string.email_address), ((TextView) run.main.findViewById(R.id.user_email)).getHint().toString());

            fillAndConfirm(run);
            for (int i = 0; i < 100 && (services.getCurrentService() == null || services.getCurrentService().accountType != Service.AccountType.RegisteredUser); i++) { Thread.sleep(100); MainRun.idle(); } // none while the registration swaps the service

            Service registered = services.getCurrentService();
            assertEquals("new.reader@example.org", registered.userName);
            assertEquals(Service.AccountType.RegisteredUser, registered.accountType);
        }
    }

    /**
     * From the sign-in form, sign-up and then the registration's Skip: the sign-in form shows again in the
     * registration's place (one form, none beneath it), and signing in there closes it over the start screen.
     */
    @Test
    public void skipGoesToTheSignInWhichClosesWhenSignedIn() throws Exception {
        try (MainRun run = new MainRun()) {
            ServiceRepository services = AppContainer.getInstance().getServiceManager();
            signUp(run);
            tapScrolled(run.main.findViewById(R.id.create_account_continue));
            assertEquals("dialog: AuthorizationFragment, main: HubFragment", run.screens());

            tapEmail(run);
            ((TextView) run.main.findViewById(R.id.authorization_user_name_edit)).setText("reader@example.org");
            ((TextView) run.main.findViewById(R.id.authorization_password_edit)).setText("reader-pass-1");
            tapScrolled(run.main.findViewById(R.id.authorization_btn_authorize));
            for (int i = 0; i < 100 && run.screens().contains("AuthorizationFragment"); i++) { Thread.sleep(100); MainRun.idle(); }
            assertEquals("dialog: none, main: HubFragment", run.screens());
            assertEquals("reader@example.org", services.getCurrentService().userName);
        }
    }

    /** From the start, as a user: the sign-in form (the e-mail provider) and its sign-up button. */
    private static void signUp(MainRun run) throws InterruptedException {
        run.acceptConsent();
        for (int i = 0; i < 100 && AppContainer.getInstance().getServiceManager().getCurrentService() == null; i++) { Thread.sleep(100); MainRun.idle(); }
        MainRun.awaitDeviceOnboardingStatus();
        AppContainer.getInstance().getNavigator().openSignIn(run.main.getMainRouter());
        MainRun.idle();
        run.answerNotificationsPrompt();
        tapEmail(run);
        tapScrolled(run.main.findViewById(R.id.authorization_btn_signup));
    }

    /** Fills the registration form for new.reader@example.org and taps its Confirm once. */
    public static void fillAndConfirm(MainRun run) throws InterruptedException {
        ((TextView) run.main.findViewById(R.id.user_email)).setText("new.reader@example.org");
        ((TextView) run.main.findViewById(R.id.user_pwd)).setText("new-pass-22");
        ((TextView) run.main.findViewById(R.id.user_confrim_pwd)).setText("new-pass-22");
        ((TextView) run.main.findViewById(R.id.user_first_name)).setText("Bea");
        ((TextView) run.main.findViewById(R.id.user_last_name)).setText("Newman");
        tapScrolled(run.main.findViewById(R.id.create_account_submit));
    }

    /** Taps the sign-in screen's e-mail button, once its providers are listed (up to 30 s: they come with the client config's answer). */
    public static void tapEmail(MainRun run) throws InterruptedException {
        ViewGroup providers = run.main.findViewById(R.id.authorization_onboarding_container);
        for (int i = 0; i < 300 && providers.getChildCount() == 0; i++) { Thread.sleep(100); MainRun.idle(); }
        tapScrolled(providers.getChildAt(0));
    }

    /** Scrolls the view into sight as a finger does, lets the scroll and the form's slide end, and taps it. */
    public static void tapScrolled(View view) throws InterruptedException {
        MainRun.scrollIntoView(view);
        ArticleReadingTest.settle();
        MainRun.tap(view);
        ArticleReadingTest.settle();
    }
}
