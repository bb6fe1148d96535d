/*
 * Robolectric tests of the account details screen, run against MainRun's test server. Each test
 * opens the signed-in account through openAccount and then uses the change-password form, the
 * personal info form or the notification switches. It then checks the server's stored state, the
 * screen's text and the soft keyboard. Work on other threads is awaited by loops that sleep 100 ms
 * and call MainRun.idle, up to 50 or 100 tries, so a slow step ends in a failed assertion rather
 * than a hang. signIn and get talk to the server over HTTP, outside the app.
 */
package account.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;
import accounts.AccountsFragment;
import app.core.locator.AppContainer;
import app.dispatch.AccountDetailsFragment;
import app.dispatch.AccountState;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsPropertyView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsSwitchView;
import com.evsanor.pressreader.android.accounts.settings.view.EditPersonalInfoView;
import com.evsanor.pressreader.android.oem.MainRun;
import com.google.android.material.textfield.TextInputLayout;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account screen of the server's signed-in account: change password, edit personal info, notification settings; each change is read back from the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    @Test
    public void changesThePassword() throws Exception {
        // Try-with-resources closes the run when the test ends, so each test has its own run.
        try (MainRun run = new MainRun()) {
            AccountDetailsFragment details = openAccount(run);
            // The manage-account action opens the change password form as a dialog, reached
            // afterwards through the details' dialog router.
            tapDrawn(details.getView().findViewById(R.id.manage_account_action));
            wait(run, "ChangePasswordFragment", true);
            View form = details.getDialogRouter().getTopFragment().getView();
            typeDrawn(((TextInputLayout) form.findViewById(R.id.current_password)).getEditText(), "reader-pass-1");
            typeDrawn(((TextInputLayout) form.findViewById(R.id.new_password)).getEditText(), "reader-pass-2");
            typeDrawn(((TextInputLayout) form.findViewById(R.id.confirm_password)).getEditText(), "reader-pass-2");
            // Counts account loads before submitting, so the later check can tell that a fresh
            // load happened.
            int loads = run.server.requests("get-active-user-bundles");
            tapDrawn(form.findViewById(R.id.confirm_button));
            // Polls until the server accepts the new password, up to 50 tries of 100 ms.
            for (int i = 0; i < 50 && signIn(run, "reader-pass-2") != 200; i++) { Thread.sleep(100); MainRun.idle(); }
            // The saved password tells the account screen, which loads the account again.
            for (int i = 0; i < 50 && run.server.requests("get-active-user-bundles") == loads; i++) { Thread.sleep(100); MainRun.idle(); }

            assertEquals(200, signIn(run, "reader-pass-2"));
            // The old password must now be refused with HTTP 401.
            assertEquals(401, signIn(run, "reader-pass-1"));
            assertTrue(run.server.requests("get-active-user-bundles") > loads);
            // Saving must also hide the soft keyboard that typing showed.
            assertFalse(keyboardShown());
            wait(run, "ChangePasswordFragment", false);
            // run.screens() is the failure message, so a failure shows which screens were still
            // open.
            assertFalse(run.screens(), run.screens().contains("ChangePasswordFragment"));
        }
    }

    /** Closing the form hides the keyboard a field's tap showed. */
    @Test
    public void closingTheFormHidesTheKeyboard() throws Exception {
        try (MainRun run = new MainRun()) {
            AccountDetailsFragment details = openAccount(run);
            tapDrawn(details.getView().findViewById(R.id.manage_account_action));
            wait(run, "ChangePasswordFragment", true);
            View form = details.getDialogRouter().getTopFragment().getView();
            // Typing into a field is what shows the keyboard that the next assertion expects.
            typeDrawn(((TextInputLayout) form.findViewById(R.id.new_password)).getEditText(), "reader-pass-2");
            assertTrue(keyboardShown());
            // Closes with the dialog's close button instead of submitting.
            MainRun.tap(form.findViewById(R.id.dialog_close));
            wait(run, "ChangePasswordFragment", false);

            assertFalse(run.screens(), run.screens().contains("ChangePasswordFragment"));
            assertFalse(keyboardShown());
        }
    }

    /**
     * Reads soft-keyboard visibility from Robolectric's shadow of the application's
     * InputMethodManager.
     */
    static boolean keyboardShown() {
        return org.robolectric.Shadows.shadowOf((android.view.inputmethod.InputMethodManager) org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.content.Context.INPUT_METHOD_SERVICE)).isSoftInputVisible();
    }

    @Test
    public void aFixedCurrentPasswordLosesItsError() throws Exception {
        try (MainRun run = new MainRun()) {
            AccountDetailsFragment details = openAccount(run);
            tapDrawn(details.getView().findViewById(R.id.manage_account_action));
            wait(run, "ChangePasswordFragment", true);
            View form = details.getDialogRouter().getTopFragment().getView();
            TextInputLayout current = form.findViewById(R.id.current_password);
            // The current password is left empty, so confirming must put an error on that field.
            typeDrawn(((TextInputLayout) form.findViewById(R.id.new_password)).getEditText(), "reader-pass-2");
            typeDrawn(((TextInputLayout) form.findViewById(R.id.confirm_password)).getEditText(), "reader-pass-2");
            tapDrawn(form.findViewById(R.id.confirm_button));
            assertTrue(current.getError() != null);

            // the current password typed, the confirmation no longer matching: only its error shows
            typeDrawn(current.getEditText(), "reader-pass-1");
            TextInputLayout confirm = form.findViewById(R.id.confirm_password);
            // A confirmation of "x" no longer matches the new password.
            typeDrawn(confirm.getEditText(), "x");
            tapDrawn(form.findViewById(R.id.confirm_button));
            assertTrue(confirm.getError() != null);
            assertEquals(null, current.getError());
        }
    }

    @Test
    public void editsThePersonalInfo() throws Exception {
        try (MainRun run = new MainRun()) {
            AccountDetailsFragment details = openAccount(run);
            ViewGroup properties = details.getView().findViewById(R.id.properties_container);
            // The last property row opens the personal info form.
            properties.getChildAt(properties.getChildCount() - 1).performClick();
            wait(run, "EditPersonalInfoFragment", true);
            // The dialog's root view is the EditPersonalInfoView; its fields are set directly
            // instead of typed.
            EditPersonalInfoView form = (EditPersonalInfoView) details.getDialogRouter().getTopFragment().getView();
            assertEquals("reader@example.org", form.email.getText().toString());
            form.email.setText("ann.reader@example.org");
            form.submitButton.performClick();
            wait(run, "EditPersonalInfoFragment", false);
            // The email row is second to last, just above the row tapped to open the form.
            SettingsPropertyView email = (SettingsPropertyView) properties.getChildAt(properties.getChildCount() - 2);
            // The row's value updates asynchronously, so it is polled for the new email.
            for (int i = 0; i < 50 && !email.value.getText().toString().equals("ann.reader@example.org"); i++) { Thread.sleep(100); MainRun.idle(); }

            // The server's profile must hold the new email, matched as a raw JSON fragment.
            assertTrue(get(run, "v1/accounts/current/profile").contains("\"email\":\"ann.reader@example.org\""));
            assertEquals("ann.reader@example.org", email.value.getText().toString());
        }
    }

    @Test
    public void turnsTheNewsDigestOnThenTheOffersOff() throws Exception {
        try (MainRun run = new MainRun()) {
            AccountDetailsFragment details = openAccount(run);
            SettingsSwitchView newsDigest = details.getView().findViewById(R.id.news_digest_switch);
            // The digest switch starts shown and unchecked.
            assertTrue(newsDigest.isShown() && !newsDigest.checkBox.isChecked());
            newsDigest.checkBox.performClick();
            // Waits while the server still stores emailBlock false, that is, until the change is
            // saved.
            for (int i = 0; i < 50 && get(run, "v1/accounts/current/notificationsettings").contains("\"emailBlock\":false"); i++) { Thread.sleep(100); MainRun.idle(); }

            assertTrue(newsDigest.checkBox.isChecked());
            String stored = get(run, "v1/accounts/current/notificationsettings");
            // Checking the digest must leave both emailLink and emailBlock true on the server.
            assertTrue(stored, stored.contains("\"emailLink\":true") && stored.contains("\"emailBlock\":true"));

            // the account shows what was saved before the next switch is tapped
            for (int i = 0; i < 50 && !((AccountState) details.getViewModel().state.getValue()).userInfo.emailBlock; i++) { Thread.sleep(100); MainRun.idle(); }
            SettingsSwitchView offers = details.getView().findViewById(R.id.offers_and_promotions_switch);
            // The offers switch must show checked before it is tapped.
            assertTrue(offers.checkBox.isChecked());
            offers.checkBox.performClick();
            // Waits until the server no longer stores emailLink true.
            for (int i = 0; i < 50 && get(run, "v1/accounts/current/notificationsettings").contains("\"emailLink\":true"); i++) { Thread.sleep(100); MainRun.idle(); }

            stored = get(run, "v1/accounts/current/notificationsettings");
            assertTrue(stored, stored.contains("\"emailLink\":false") && stored.contains("\"emailBlock\":true"));
            // Unchecking offers must leave the digest checked.
            assertTrue(newsDigest.checkBox.isChecked() && !offers.checkBox.isChecked());
        }
    }

    /** Signs the server's account in through the form, then opens its row on the accounts screen. */
    public static AccountDetailsFragment openAccount(MainRun run) throws Exception {
        // Accepts the consent prompt and signs in, then pushes the accounts screen onto the main
        // router.
        run.acceptConsent();
        run.signIn();
        run.main.getMainRouter().push(AppContainer.getInstance().getNavigator().fragmentFactory.createAccounts(null));
        MainRun.idle();
        // Clicking the parent of the first row's title opens that account's details in the
        // accounts screen's primary router.
        AccountsFragment accounts = (AccountsFragment) run.main.getMainRouter().getTopFragment();
        ((View) accounts.getView().findViewById(R.id.title).getParent()).performClick();
        MainRun.idle();
        AccountDetailsFragment details = (AccountDetailsFragment) accounts.primaryRouter.getTopFragment();
        ViewGroup properties = details.getView().findViewById(R.id.properties_container);
        // Waits, up to 100 tries, for at least five property rows, which the tests index from the
        // end.
        for (int i = 0; i < 100 && properties.getChildCount() < 5; i++) { Thread.sleep(100); MainRun.idle(); }
        return details;
    }

    /**
     * Scrolls the view into sight first so that the tap lands on a drawn view.
     */
    static void tapDrawn(View view) {
        MainRun.scrollIntoView(view);
        MainRun.tap(view);
    }

    static void typeDrawn(View field, String text) {
        MainRun.scrollIntoView(field);
        MainRun.type(field, text);
    }

    /**
     * Loops while no fragment has the tag and the presence of the screen does not yet match shown.
     * It stops on either condition, or after 50 tries without failing.
     */
    static void wait(MainRun run, String screen, boolean shown) throws Exception {
        for (int i = 0; i < 50 && run.main.getSupportFragmentManager().findFragmentByTag(screen) == null
                && run.screens().contains(screen) != shown; i++) { Thread.sleep(100); MainRun.idle(); }
    }

    static int signIn(MainRun run, String password) throws Exception {
        // Posts the account's credentials to the delivery queue with the universal-register
        // command and returns the HTTP status: the tests expect 200 for the current password and
        // 401 for a stale one.
        HttpURLConnection c = (HttpURLConnection) new URL(run.server.deliveryQueueUrl() + "?command=universal-register").openConnection();
        // setDoOutput turns the request into a POST carrying the XML fragment below as its body.
        c.setDoOutput(true);
        c.getOutputStream().write(("<user-name>reader@example.org</user-name><user-password>" + password + "</user-password><client-number>1</client-number>").getBytes(StandardCharsets.UTF_8));
        return c.getResponseCode();
    }

    static String get(MainRun run, String path) throws Exception {
        // Fetches a path under the current service's URL and returns the body as UTF-8 text; for
        // an error status, getInputStream throws.
        HttpURLConnection c = (HttpURLConnection) new URL(AppContainer.getInstance().getServiceManager().getCurrentService().url + path).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
