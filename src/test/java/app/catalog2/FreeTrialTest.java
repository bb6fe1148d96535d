package app.catalog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import au.com.pacificmags.digital.diabeticliving.R;
import app.core.ServiceRepository;
import app.core.locator.AppContainer;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.oem.MainRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Free trial: a start-trial link opens the catalog, whose presenter asks subscriptions/trial/eligibility for the
 * signed-in account; the server's account has an active bundle, so the app shows that no trial is offered. A guest is
 * sent to registration, and offered the trial once signed in; an eligible account takes it through the store. An account whose free trial has run out (the data set's trial.reader) is shown
 * the free-trial-expired screen by the app itself after signing in; its secondary button goes on to the start destination.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeTrialTest {
    private static final Uri TRIAL_LINK = Uri.parse("reader://premiumtrial-try");

    @Test
    public void theAccountWithAnActiveBundleIsNotEligible() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            run.signIn();

            followTrialLink(run);
            AlertDialog told = awaitDialog(run.main.getString(R.string.trial_error_eligibility_title));
            assertEquals(run.main.getString(R.string.trial_error_eligibility), ((TextView) told.findViewById(android.R.id.message)).getText().toString());
        }
    }

    @Test
    public void anExpiredTrialOpensTheFreeTrialExpiredScreen() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            run.signIn("trial.reader@example.org", "reader-pass-3");
            for (int i = 0; i < 100 && !run.screens().contains("FreeTrialExpiredFragment"); i++) { Thread.sleep(100); MainRun.idle(); }
            assertEquals("main: FreeTrialExpiredFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
            assertEquals(run.main.getString(R.string.free_trial_expired_title), ((TextView) run.main.findViewById(R.id.free_trial_title)).getText().toString());

            MainRun.scrollIntoView(run.main.findViewById(R.id.btn_no));
            MainRun.tap(run.main.findViewById(R.id.btn_no));
            assertEquals("main: HubFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
        }
    }

    /**
     * A guest follows the start-trial link the app is started with: it is sent to registration, which opens over the
     * catalog that asked for the trial (the catalog stays, to go on with the trial once there is an account). The guest
     * takes the registration's sign-in link (Skip, scrolled into view), the form's e-mail provider, and signs in with an
     * account the server holds eligible (a new account would see the onboarding intro replace the catalog first): the
     * sign-in's ServicesUpdatedEvent makes the catalog ask eligibility again, the app offers the trial (its confirmation,
     * with the plan's duration and price), and taking it starts the store's purchase flow for the promo code's product,
     * which the store stand-in ends unpaid.
     */
    @Test
    public void aGuestSignsInFromTheTrialLinkAndIsOfferedTheTrial() throws Exception {
        Intent link = new Intent(RuntimeEnvironment.getApplication(), Main.class)
                .setAction(Intent.ACTION_VIEW).setData(TRIAL_LINK);
        try (MainRun run = new MainRun(link)) {
            ServiceRepository services = AppContainer.getInstance().getServiceManager();
            run.acceptConsent();
            for (int i = 0; i < 100 && !run.screens().contains("Registration"); i++) { Thread.sleep(100); MainRun.idle(); }
            assertEquals("dialog: RegistrationFragment, main: HubFragment", run.screens());

            MainRun.awaitDeviceOnboardingStatus();
            MainRun.scrollIntoView(run.main.findViewById(R.id.create_account_continue));
            MainRun.tap(run.main.findViewById(R.id.create_account_continue));
            android.view.ViewGroup providers = run.main.findViewById(R.id.authorization_onboarding_container); // the sign-in form opens on its providers
            for (int i = 0; i < 50 && providers.getChildCount() == 0; i++) { Thread.sleep(100); MainRun.idle(); }
            MainRun.scrollIntoView(providers.getChildAt(0));
            MainRun.tap(providers.getChildAt(0));
            ((TextView) run.main.findViewById(R.id.authorization_user_name_edit)).setText("eligible.reader@example.org");
            ((TextView) run.main.findViewById(R.id.authorization_password_edit)).setText("reader-pass-4");
            MainRun.scrollIntoView(run.main.findViewById(R.id.authorization_btn_authorize));
            MainRun.tap(run.main.findViewById(R.id.authorization_btn_authorize));
            for (int i = 0; i < 100 && (services.getCurrentService() == null || !"eligible.reader@example.org".equals(services.getCurrentService().userName)); i++) { Thread.sleep(100); MainRun.idle(); } // none while the sign-in swaps the service
            assertEquals(Service.AccountType.RegisteredUser, services.getCurrentService().accountType);

            AlertDialog offer = awaitDialog(run.main.getString(R.string.pressreader_7day_trial_2018_ConfirmationTitle));
            assertTrue(((TextView) offer.findViewById(android.R.id.message)).getText().toString().startsWith("Start your 30-day free trial now? Then 9.99 from "));
            // no sign-in or registration form is left: the catalog shows, under the notifications request it put up first
            assertEquals("dialog: PushNotificationsRequestFragment, main: HubFragment", run.screens());
            o3.c_2.launched.clear();
            MainRun.tap(offer.getButton(DialogInterface.BUTTON_POSITIVE));
            assertEquals("alltitles-30days", o3.c_2.launched.get(0).a);
            assertEquals(0, run.server.requests("process-inapp-purchases"));
        }
    }

    /**
     * An account that has had no trial and holds no bundle (the data set's eligible.reader) follows the start-trial link
     * while the app runs: the server holds it eligible and its subscription list offers the all-titles bundle with a
     * 30-day promo campaign under the eligibility's promo code, so the app takes its eligible branch (no "not eligible"
     * dialog). The "try" link skips the app's confirmation: the trial is taken at once, as the store's purchase flow for
     * the promo code's product, which the store stand-in ends unpaid: nothing reaches the server, no trial is granted.
     */
    @Test
    public void anEligibleAccountTakesTheTrialThroughTheStore() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            run.signIn("eligible.reader@example.org", "reader-pass-4");
            o3.c_2.launched.clear();
            followTrialLink(run);
            for (int i = 0; i < 150 && o3.c_2.launched.isEmpty(); i++) { Thread.sleep(100); MainRun.idle(); }
            for (int i = 0; i < 10; i++) { Thread.sleep(100); MainRun.idle(); }
            assertNull(shownDialog(run.main.getString(R.string.trial_error_eligibility_title)));
            assertEquals(1, run.server.requests("get-subscriptions-list"));
            assertEquals("[alltitles-30days]", o3.c_2.launched.stream().map(p -> p.a).collect(java.util.stream.Collectors.toList()).toString());
            assertEquals(0, run.server.requests("process-inapp-purchases"));
            assertEquals("main: HubFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
        }
    }

    /** The start-trial link, delivered to the running app. */
    private static void followTrialLink(MainRun run) {
        ReflectionHelpers.callInstanceMethod(run.main, "onNewIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent(Intent.ACTION_VIEW, TRIAL_LINK)));
    }

    /** The showing alert dialog of that title; null if none shows. */
    private static AlertDialog shownDialog(String title) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView titleView = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
            if (dialog.isShowing() && titleView != null && title.contentEquals(titleView.getText())) return (AlertDialog) dialog;
        }
        return null;
    }

    /** Waits for the alert dialog of that title; null if none shows. */
    private static AlertDialog awaitDialog(String title) throws InterruptedException {
        AlertDialog shown = null;
        for (int i = 0; i < 150 && shown == null; i++) {
            Thread.sleep(100);
            MainRun.idle();
            shown = shownDialog(title);
        }
        return shown;
    }
}
