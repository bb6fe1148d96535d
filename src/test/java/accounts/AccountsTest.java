/*
 * Robolectric tests of the accounts screen, which opens from the More tab. One test checks that
 * the device's unsigned account is listed as Unregistered, and that tapping it opens its details
 * and makes it the screen's service. The other starts from SignOutTest.signedInMore and checks
 * that the signed-in account's bundle row hides its balance line. Steps that run on other threads
 * are awaited by loops of 100 ms sleeps and MainRun.idle calls.
 */
package accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;
import app.core.locator.AppContainer;
import app.dispatch.AccountDetailsFragment;
import app.ui.handlers.MoreFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.MainRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Accounts: the More tab's account button opens the accounts screen; it lists the device's accounts; picking one makes it the screen's account and opens its details. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Test
    public void listsTheAccountsAndSwitchesToOne() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            // Waits up to 100 tries for the device's service to exist, then keeps it to compare
            // with the screen's service later.
            for (int i = 0; i < 100 && AppContainer.getInstance().getServiceManager().getCurrentService() == null; i++) { Thread.sleep(100); MainRun.idle(); }
            Service device = AppContainer.getInstance().getServiceManager().getCurrentService();
            // Answers the notifications prompt before any tab is tapped.
            run.answerNotificationsPrompt();
            MainRun.tap(run.main.findViewById(R.id.tab_more));
            MainRun.tap(run.main.findViewById(R.id.button_account));
            // The accounts screen opens inside the More fragment's child router, not on the main
            // router.
            AccountsFragment accounts = (AccountsFragment) ((MoreFragment) run.main.getMainRouter().getTopFragment()).childRouterFragment.getTopFragment();
            TextView title = accounts.getView().findViewById(R.id.title);
            // An account with no sign-in shows Unregistered in its count field.
            assertEquals("Unregistered", ((TextView) accounts.getView().findViewById(R.id.count)).getText().toString());

            MainRun.tap((View) title.getParent());
            assertEquals("AccountDetailsFragment", accounts.primaryRouter.getTopFragment().getClass().getSimpleName());
            // assertSame requires the very Service object the service manager returned, not an
            // equal one.
            assertSame(device, accounts.getService());
        }
    }

    /**
     * The signed-in account's details list its active bundle; the server lists no purchase for it
     * (get-subscription-status), so its row shows no balance line ("null of null issues left").
     */
    @Test
    public void theDetailsShowTheBundleWithoutABalanceLine() throws Exception {
        try (MainRun run = new MainRun()) {
            MoreFragment more = SignOutTest.signedInMore(run);
            MainRun.tap(more.getView().findViewById(R.id.button_account));
            AccountsFragment accounts = (AccountsFragment) more.childRouterFragment.getTopFragment();
            // The list is drawn only after the accounts load, so the test polls for the title row.
            for (int i = 0; i < 50 && accounts.getView().findViewById(R.id.title) == null; i++) { Thread.sleep(100); MainRun.idle(); }
            MainRun.tap((View) accounts.getView().findViewById(R.id.title).getParent());
            AccountDetailsFragment details = (AccountDetailsFragment) accounts.primaryRouter.getTopFragment();
            // Waits up to 100 tries for the bundle row to appear.
            for (int i = 0; i < 100 && details.getView().findViewById(R.id.llBalanceContainer) == null; i++) { Thread.sleep(100); MainRun.idle(); }
            View balance = details.getView().findViewById(R.id.llBalanceContainer);
            assertNotNull("no bundle row", balance);
            TextView text = details.getView().findViewById(R.id.tvBalanceDescription);
            // The balance container must exist but not be VISIBLE; the failure message includes
            // its text.
            assertNotEquals("balance line: " + text.getText(), View.VISIBLE, balance.getVisibility());
        }
    }
}
