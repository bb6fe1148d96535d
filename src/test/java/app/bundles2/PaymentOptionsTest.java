package app.bundles2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import au.com.pacificmags.digital.diabeticliving.R;

import app.core.Resource;
import app.core.locator.AppContainer;
import app.reading.articlepopup.ArticleShareTest;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.oem.MainRun;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import paymentoptions.BundlePaymentOptionsItemView;

import app.registration2.RegistrationTest;

import server.AppServer;

/**
 * Payment options, opened as Main opens them on its OpenPayment event for the device's own account, right after the
 * consent, while the start's catalog load has not ended: the list shows the server replacement's bundles (get-bundles)
 * once that load ends.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentOptionsTest {

    @Test
    public void paymentOptionsListTheServersBundles() throws Exception {
        try (MainRun run = new MainRun()) {
            Field data = AppServer.class.getDeclaredField("data");
            data.setAccessible(true);
            // the screen's response carries the device's service, which the start registers after Main is up
            for (int i = 0; i < 100 && AppContainer.getInstance().getServiceManager().getCurrentService() == null; i++) { Thread.sleep(100); MainRun.idle(); }
            // the server answers each request under this lock: held for a second, the start's catalog load still waits
            // when the screen asks for the catalog
            synchronized (data.get(run.server)) {
                run.acceptConsent();
                run.main.navigationController.openPaymentOptions(run.main.getMainRouter(), null);
                for (int i = 0; i < 10; i++) { Thread.sleep(100); MainRun.idle(); }
            }
            assertEquals("main: PaymentOptionsFragment", run.screens().replaceAll("dialog: \\w+, ", ""));

            List<String> rows = new ArrayList<>();
            for (int i = 0; i < 200 && rows.isEmpty(); i++) {
                Thread.sleep(100);
                MainRun.idle();
                RecyclerView list = run.main.findViewById(R.id.oem_bundles_payment_options_list);
                for (int j = 0; list != null && j < list.getChildCount(); j++) rows.add(((TextView) list.getChildAt(j)).getText().toString());
            }
            // stubs/server/data/catalog.json's three subscription bundles form one option, a row per bundle at its own
            // price; then the restore row
            assertEquals("[All titles, monthly  9.99, Healthy Weekly, a year  29.99, Diabetic Living, a year  39.99, Restore purchases]", rows.subList(0, 4).toString());
            PaymentOptionsFragment screen = (PaymentOptionsFragment) run.main.getMainRouter().getTopFragment();
            List<String> bundles = new ArrayList<>();
            for (Object bundle : ((BundlePaymentOptionsItemView<?>) screen.getViewModel().getPaymentItems().getValue().getData().get(0)).getItems())
                bundles.add(((Bundle) bundle).title + " " + ((Bundle) bundle).price());
            assertEquals("[All titles, monthly 9.99, Healthy Weekly, a year 29.99, Diabetic Living, a year 39.99]", bundles.toString());
        }
    }

    /** The paywall opens payment options with the titles' cids (ArticleDetailsView.openPaywall): the options are for those titles. */
    @Test
    public void paywallCidsAreTheOptionsTitles() throws Exception {
        try (MainRun run = new MainRun()) {
            openOptionsFor(run, "dl01");
            MainRun.idle();
            PaymentOptionsFragment screen = (PaymentOptionsFragment) run.main.getMainRouter().getTopFragment();
            assertEquals(List.of("dl01"), screen.getViewModel().getCids());
        }
    }

    /**
     * A guest orders a paid title from its details screen: the server refuses the issue (get-issues "3", no url) and
     * the order goes on to the payment options, one row per bundle that sells the title, each at its own price;
     * nothing is downloaded. Over them the sign-in link shows its text; a tap on it opens the sign-in, where a wrong
     * password shows the refusal alone and the right one brings the options back for the account.
     */
    @Test
    public void aGuestOrderingAPaidTitleGetsItsPaymentOptions() throws Exception {
        try (MainRun run = new MainRun()) {
            List<String> rows = new ArrayList<>();
            for (TextView option : options(orderPaidTitle(run))) rows.add(option.getText().toString());
            // stubs/server/data/catalog.json: the two bundles selling hw02, each its own row and price; the server refused the issue
            assertEquals("[All titles, monthly  9.99, Healthy Weekly, a year  29.99, Restore purchases, ]", rows.toString());
            assertEquals("dialog: none, main: PaymentOptionsFragment", run.screens().replace("PushNotificationsRequestFragment", "none"));
            // the options' own load (plans, store products, trial eligibility) ends with its data, no network error over them
            PaymentOptionsFragment screen = (PaymentOptionsFragment) run.main.getMainRouter().getTopFragment();
            for (int i = 0; i < 100 && !Boolean.FALSE.equals(screen.getViewModel().isLoading.getValue()); i++) { Thread.sleep(100); MainRun.idle(); }
            assertFalse(networkErrorShown(run));
            Resource<?> loaded = screen.getViewModel().issueState.getValue();
            assertTrue(loaded instanceof Resource.Success);
            assertEquals("hw02", ((app.payment.PaymentData) loaded.getData()).getIssuesResponse.getCid());
            assertNull(AppContainer.getInstance().getMyLibraryCatalog().findItem("hw02", new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2024-05-03")));

            TextView signIn = run.main.findViewById(R.id.oem_bundles_payment_options_sign_in);
            assertEquals("Sign in now", signIn.getText().toString());
            MainRun.tap(signIn);
            for (int i = 0; i < 50 && !run.screens().contains("AuthorizationFragment"); i++) { Thread.sleep(100); MainRun.idle(); }
            assertEquals("dialog: AuthorizationFragment, main: PaymentOptionsFragment", run.screens());

            // a wrong password shows the sign-in's refusal alone: the options reload for the device registered again;
            // the right password brings them back for the account
            ViewGroup providers = run.main.findViewById(R.id.authorization_onboarding_container);
            for (int i = 0; i < 50 && providers.getChildCount() == 0; i++) { Thread.sleep(100); MainRun.idle(); }
            MainRun.tap(providers.getChildAt(0));
            ArticleShareTest.submit(run, "not-the-password");
            AlertDialog refusal = MainRun.shownAlert(run.main.getString(R.string.error_user_authorization));
            awaitReloadForCurrentService(screen);
            assertFalse(networkErrorShown(run));
            MainRun.tap(refusal.getButton(AlertDialog.BUTTON_POSITIVE));
            ArticleShareTest.submit(run, "reader-pass-1");
            for (int i = 0; i < 100 && run.screens().contains("AuthorizationFragment"); i++) { Thread.sleep(100); MainRun.idle(); }
            Service account = awaitReloadForCurrentService(screen);
            assertEquals("reader@example.org", account.userName);
            assertEquals("main: PaymentOptionsFragment", run.screens().replaceAll("dialog: \\w+, ", ""));
            assertFalse(networkErrorShown(run));
            assertTrue(screen.getViewModel().issueState.getValue() instanceof Resource.Success);
            assertEquals(account, screen.getViewModel().getIssuesResponse().service);
        }
    }

    /**
     * A new reader signs up from the options: "Sign in now", the e-mail provider and Sign up, each tapped where drawn,
     * show the registration form, which stays (the sign-in form, closed on the same dialog router after the
     * registration was pushed there, popped the registration instead); its Confirm registers the account and the
     * options reload for it; the app then opens the onboarding intro over them, the new account not having finished it.
     */
    @Test
    public void aGuestSignsUpFromTheOptions() throws Exception {
        try (MainRun run = new MainRun()) {
            options(orderPaidTitle(run));
            PaymentOptionsFragment screen = (PaymentOptionsFragment) run.main.getMainRouter().getTopFragment();
            // the sign-in link shows once the options' own load ends (hidden while isLoading), which may follow the rows
            for (int i = 0; i < 100 && !MainRun.drawn(screen.getSignInView()); i++) { Thread.sleep(100); MainRun.idle(); }
            MainRun.tap(screen.getSignInView());
            for (int i = 0; i < 50 && !run.screens().contains("AuthorizationFragment"); i++) { Thread.sleep(100); MainRun.idle(); }
            RegistrationTest.tapEmail(run);
            RegistrationTest.tapScrolled(run.main.findViewById(R.id.authorization_btn_signup));
            for (int i = 0; i < 5; i++) { Thread.sleep(100); MainRun.idle(); }
            assertEquals("dialog: RegistrationFragment, main: PaymentOptionsFragment", run.screens());

            RegistrationTest.fillAndConfirm(run);
            for (int i = 0; i < 100 && run.screens().contains("RegistrationFragment"); i++) { Thread.sleep(100); MainRun.idle(); }
            Service account = awaitReloadForCurrentService(screen);
            assertEquals("new.reader@example.org", account.userName);
            assertEquals(Service.AccountType.RegisteredUser, account.accountType);
            assertFalse(networkErrorShown(run));
            assertTrue(screen.getViewModel().issueState.getValue() instanceof Resource.Success);
            assertEquals(account, screen.getViewModel().getIssuesResponse().service);
            // the new account has not finished the onboarding: the app opens its intro over the options (as after a sign-in)
            for (int i = 0; i < 100 && !run.screens().contains("OnboardingIntroFragment"); i++) { Thread.sleep(100); MainRun.idle(); }
            assertEquals("dialog: none, main: OnboardingIntroFragment", run.screens());
        }
    }

    /** Waits until the options' data was loaded for the current service; that service. */
    private static Service awaitReloadForCurrentService(PaymentOptionsFragment screen) throws InterruptedException {
        Service current = null;
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            MainRun.idle();
            current = AppContainer.getInstance().getServiceManager().getCurrentService();
            if (current == screen.getViewModel().getIssuesResponse().service && Boolean.FALSE.equals(screen.getViewModel().isLoading.getValue())) break;
        }
        return current;
    }

    /** Whether a "Network error." alert shows. */
    private static boolean networkErrorShown(MainRun run) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && message != null && run.main.getString(R.string.error_network_error).contentEquals(message.getText())) return true;
        }
        return false;
    }

    /**
     * The guest taps a bundle among its payment options: the app launches the store's purchase flow for that bundle's
     * product (the billing stand-in), which ends unpaid (the user cancelled, no purchase): the options stay on screen and
     * nothing is sent to the server or downloaded.
     */
    @Test
    public void tappingAnOptionLaunchesTheStoresPurchaseFlowWhichEndsUnpaid() throws Exception {
        try (MainRun run = new MainRun()) {
            TextView option = healthyWeekly(options(orderPaidTitle(run)));
            o3.c_2.launched.clear();
            MainRun.tap(option);
            for (int i = 0; i < 10; i++) { Thread.sleep(100); MainRun.idle(); }
            // stubs/server/data/catalog.json: bundle 503's store product
            assertEquals("[diabeticliving.hw02.yearly]", o3.c_2.launched.stream().map(p -> p.a).collect(java.util.stream.Collectors.toList()).toString());
            assertEquals("dialog: none, main: PaymentOptionsFragment", run.screens().replace("PushNotificationsRequestFragment", "none"));
            assertEquals(0, run.server.requests("process-inapp-purchases"));
            assertNull(AppContainer.getInstance().getMyLibraryCatalog().findItem("hw02", new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2024-05-03")));
        }
    }

    /**
     * Options opened for titles alone (the paywall's cids, no issue answer) carry no store product: a guest tapping one is
     * asked to sign in first (the options screen's navigation opens the sign-in dialog); no purchase flow starts.
     */
    @Test
    public void aGuestTappingAnOptionWithoutAStoreProductIsAskedToSignIn() throws Exception {
        try (MainRun run = new MainRun()) {
            openOptionsFor(run, "hw02");
            TextView option = healthyWeekly(options(run));
            o3.c_2.launched.clear();
            MainRun.tap(option);
            for (int i = 0; i < 50 && !run.screens().contains("AuthorizationFragment"); i++) { Thread.sleep(100); MainRun.idle(); }
            assertEquals("dialog: AuthorizationFragment, main: PaymentOptionsFragment", run.screens());
            assertEquals(0, o3.c_2.launched.size());
        }
    }

    /** A guest opens the catalog, taps hw02's cell, then its order screen's order button. */
    private static MainRun orderPaidTitle(MainRun run) throws Exception {
        run.openCatalog();
        run.openOrder("hw02");
        MainRun.tap(run.main.findViewById(R.id.order_btn_ok));
        return run;
    }

    /**
     * Accepts consent and opens the payment options for one title, as the paywall does with its cids, once the start
     * has registered the device's service (the screen's response carries it).
     */
    private static void openOptionsFor(MainRun run, String cid) throws InterruptedException {
        run.acceptConsent();
        for (int i = 0; i < 100 && AppContainer.getInstance().getServiceManager().getCurrentService() == null; i++) { Thread.sleep(100); MainRun.idle(); }
        android.os.Bundle args = new android.os.Bundle();
        args.putStringArrayList("cids", new ArrayList<>(List.of(cid)));
        run.main.navigationController.openPaymentOptions(run.main.getMainRouter(), args);
    }

    /** Waits for the payment options screen's rows; the rows. */
    private static List<TextView> options(MainRun run) throws Exception {
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < 200 && rows.isEmpty(); i++) {
            Thread.sleep(100);
            MainRun.idle();
            RecyclerView list = run.main.findViewById(R.id.oem_bundles_payment_options_list);
            for (int j = 0; list != null && j < list.getChildCount(); j++) rows.add((TextView) list.getChildAt(j));
        }
        return rows;
    }

    private static TextView healthyWeekly(List<TextView> rows) {
        return rows.stream().filter(row -> row.getText().toString().startsWith("Healthy Weekly")).findFirst().orElse(null);
    }
}
