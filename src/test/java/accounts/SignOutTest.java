package accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import au.com.pacificmags.digital.diabeticliving.R;
import app.core.locator.AppContainer;
import app.dispatch.AccountDetailsFragment;
import app.registration2.RegistrationTest;
import app.ui.handlers.MoreFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.MainRun;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Sign-out: from the More tab's account button (accounts list, details, Sign out row) and from the More tab's Sign out; No keeps the account and a second tap asks again, Yes unregisters the device, closes the details and the More tab offers Sign in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignOutTest {

    @Test
    public void signsOutFromTheAccountDetails() throws Exception {
        try (MainRun run = new MainRun()) {
            MoreFragment more = signedInMore(run);
            MainRun.tap(more.getView().findViewById(R.id.button_account));
            AccountsFragment accounts = (AccountsFragment) more.childRouterFragment.getTopFragment();
            for (int i = 0; i < 50 && accounts.getView().findViewById(R.id.title) == null; i++) { Thread.sleep(100); MainRun.idle(); }
            run.screenshot("target/signout-accounts.png");
            TextView title = accounts.getView().findViewById(R.id.title);
            assertEquals("Ann Reader", title.getText().toString());
            MainRun.tap((View) title.getParent());
            AccountDetailsFragment details = (AccountDetailsFragment) accounts.primaryRouter.getTopFragment();

            View signOut = details.getView().findViewById(R.id.sign_out_block);
            MainRun.scrollIntoView(signOut);
            run.screenshot("target/sign-out.png");
            answer(run, signOut, DialogInterface.BUTTON_NEGATIVE);
            assertTrue(AppContainer.getInstance().getServiceManager().getCurrentService().isSignedIn());
            answer(run, signOut, DialogInterface.BUTTON_POSITIVE);
            assertGuest(run, more);
            for (int i = 0; i < 50 && details.isAdded(); i++) { Thread.sleep(100); MainRun.idle(); }
            assertFalse(details.isAdded());
            assertFalse(more.childRouterFragment.getTopFragment() instanceof AccountsFragment);
        }
    }

    @Test
    public void signsOutFromTheMoreTab() throws Exception {
        try (MainRun run = new MainRun()) {
            MoreFragment more = signedInMore(run);
            TextView signOut = more.getView().findViewById(R.id.sign_in_button);
            assertEquals(run.main.getString(R.string.sign_out), signOut.getText().toString());

            answer(run, signOut, DialogInterface.BUTTON_NEGATIVE);
            assertTrue(activations(run).contains("My Phone"));
            assertTrue(AppContainer.getInstance().getServiceManager().getCurrentService().isSignedIn());
            answer(run, signOut, DialogInterface.BUTTON_POSITIVE);
            assertGuest(run, more);
        }
    }

    /**
     * After the More tab's sign-out (its Processing dialog gone, as a user must wait for it), the guest orders a paid
     * title (its payment options open) and then signs up from the sign-in form: no progress dialog is left behind,
     * and the registration's first Confirm creates the account.
     */
    @Test
    public void afterASignOutAnOrderAndARegistrationLeaveNoProgress() throws Exception {
        try (MainRun run = new MainRun()) {
            run.bindDownloadService();
            MoreFragment more = signedInMore(run);
            answer(run, more.getView().findViewById(R.id.sign_in_button), DialogInterface.BUTTON_POSITIVE);
            assertGuest(run, more);

            MainRun.tap(run.main.findViewById(R.id.tab_local_store));
            run.openOrder("hw02");
            // the order screen takes the order once built (its issue date shown): opened while the guest's catalog loads, it waits for the load
            for (int i = 0; i < 100 && ((TextView) run.main.findViewById(R.id.issue_date)).getText().length() == 0; i++) { Thread.sleep(100); MainRun.idle(); }
            MainRun.tap(run.main.findViewById(R.id.order_btn_ok));
            for (int i = 0; i < 100 && !run.screens().contains("PaymentOptionsFragment"); i++) { Thread.sleep(100); MainRun.idle(); }
            assertTrue(run.screens().contains("PaymentOptionsFragment"));
            assertEquals(0, progressShown());

            // the sign-in as the app's navigation opens it (the More tab's Sign in is disabled for a guest)
            AppContainer.getInstance().getNavigator().openSignIn(run.main.getMainRouter());
            MainRun.idle();
            RegistrationTest.tapEmail(run);
            RegistrationTest.tapScrolled(run.main.findViewById(R.id.authorization_btn_signup));
            RegistrationTest.fillAndConfirm(run);
            Service current = null;
            for (int i = 0; i < 100 && (current == null || current.accountType != Service.AccountType.RegisteredUser); i++) {
                Thread.sleep(100);
                MainRun.idle();
                current = AppContainer.getInstance().getServiceManager().getCurrentService();
            }
            assertEquals("new.reader@example.org", current.userName);
            for (int i = 0; i < 50 && progressShown() > 0; i++) { Thread.sleep(100); MainRun.idle(); }
            assertEquals(0, progressShown());
        }
    }

    /** How many progress dialogs show. */
    static int progressShown() {
        int shown = 0;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog instanceof ProgressDialog && dialog.isShowing()) shown++;
        return shown;
    }

    static MoreFragment signedInMore(MainRun run) throws Exception {
        run.acceptConsent();
        run.answerNotificationsPrompt();
        run.signIn();
        assertTrue(activations(run).contains("My Phone"));
        MainRun.tap(run.main.findViewById(R.id.tab_more));
        return (MoreFragment) run.main.getMainRouter().getTopFragment();
    }

    /** Scrolls the view into sight and taps it, then the given button of the dialog it opens, where each is drawn. */
    static void answer(MainRun run, View view, int button) throws Exception {
        MainRun.scrollIntoView(view);
        MainRun.tap(view);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        MainRun.tap(dialog.getButton(button));
        assertFalse(dialog.isShowing());
    }

    /** The device is gone from the account's activations, and the app holds a device account shown as a guest (the More tab offers Sign in). */
    static void assertGuest(MainRun run, MoreFragment more) throws Exception {
        for (int i = 0; i < 100 && activations(run).contains("My Phone"); i++) { Thread.sleep(100); MainRun.idle(); }
        assertFalse(activations(run).contains("My Phone"));
        for (int i = 0; i < 100 && AppContainer.getInstance().getServiceManager().getCurrentService() == null; i++) { Thread.sleep(100); MainRun.idle(); }
        assertFalse(AppContainer.getInstance().getServiceManager().getCurrentService().isSignedIn());
        TextView button = more.getView().findViewById(R.id.sign_in_button);
        for (int i = 0; i < 50 && !button.getText().toString().equals(run.main.getString(R.string.sing_in)); i++) { Thread.sleep(100); MainRun.idle(); }
        assertEquals(run.main.getString(R.string.sing_in), button.getText().toString());
        // the sign-out's Processing dialog (modal: nothing under it can be tapped) closes once it ends
        for (int i = 0; i < 50 && progressShown() > 0; i++) { Thread.sleep(100); MainRun.idle(); }
        assertEquals(0, progressShown());
    }

    /** The account's devices as get-activations answers them to its phone. */
    static String activations(MainRun run) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(run.server.deliveryQueueUrl() + "?command=get-activations").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("<activation-id>act-7001-phone</activation-id>".getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
