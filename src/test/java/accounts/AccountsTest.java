package accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;
import app.core.locator.AppContainer;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.MainRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Accounts: the screen lists the device's accounts; picking one makes it the screen's account and opens its details. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Test
    public void listsTheAccountsAndSwitchesToOne() throws Exception {
        try (MainRun run = new MainRun()) {
            run.acceptConsent();
            for (int i = 0; i < 100 && AppContainer.getInstance().getServiceManager().getCurrentService() == null; i++) { Thread.sleep(100); MainRun.idle(); }
            Service device = AppContainer.getInstance().getServiceManager().getCurrentService();
            RouterFragment main = run.main.getMainRouter();
            main.push(AppContainer.getInstance().getNavigator().fragmentFactory.createAccounts(null));
            MainRun.idle();
            AccountsFragment accounts = (AccountsFragment) main.getTopFragment();
            TextView title = accounts.getView().findViewById(R.id.title);
            assertEquals("Unregistered", ((TextView) accounts.getView().findViewById(R.id.count)).getText().toString());

            ((View) title.getParent()).performClick();
            MainRun.idle();
            assertEquals("AccountDetailsFragment", accounts.primaryRouter.getTopFragment().getClass().getSimpleName());
            assertSame(device, accounts.getService());
        }
    }
}
