package accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;
import app.core.locator.AppContainer;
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
            for (int i = 0; i < 100 && AppContainer.getInstance().getServiceManager().getCurrentService() == null; i++) { Thread.sleep(100); MainRun.idle(); }
            Service device = AppContainer.getInstance().getServiceManager().getCurrentService();
            run.answerNotificationsPrompt();
            MainRun.tap(run.main.findViewById(R.id.tab_more));
            MainRun.tap(run.main.findViewById(R.id.button_account));
            AccountsFragment accounts = (AccountsFragment) ((MoreFragment) run.main.getMainRouter().getTopFragment()).childRouterFragment.getTopFragment();
            TextView title = accounts.getView().findViewById(R.id.title);
            assertEquals("Unregistered", ((TextView) accounts.getView().findViewById(R.id.count)).getText().toString());

            MainRun.tap((View) title.getParent());
            assertEquals("AccountDetailsFragment", accounts.primaryRouter.getTopFragment().getClass().getSimpleName());
            assertSame(device, accounts.getService());
        }
    }
}
