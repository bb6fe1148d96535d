/*
 * Opens the catalog and one title's order screen, taps the subscribe switch, and polls the
 * subscription repository until that title's row is stored. It then pushes the accounts screen
 * onto the main router, follows it to the auto-delivery list, and checks that the list shows
 * exactly the stored title. The waits poll up to 100 times at 100 ms, idling the main looper
 * between tries.
 */
package autodelivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import accounts.AccountsFragment;
import app.core.locator.AppContainer;
import app.model.Subscription;
import app.subscriptions2.SubscriptionRepository;
import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.MainRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Auto delivery: the order screen's subscribe switch stores the title's delivery (its subscriptions row, from the server's order), and the account's auto-delivery screen lists it. */
@RunWith(RobolectricTestRunner.class)
public class AutoDeliveryTest {

    @Test
    public void aTitleSetToAutoDeliverIsStoredAndListed() throws Exception {
        try (MainRun run = new MainRun()) {
            run.openCatalog();
            // the free title: the server takes a guest's automatic delivery only of a title the guest may have
            String cid = "dl01";
            run.openOrder(cid);

            MainRun.tap(run.main.findViewById(R.id.order_cb_subscribe));
            Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
            Subscription stored = null;
            // stored stays null until the repository returns the row, so the loop ends at the
            // first try that finds it.
            for (int i = 0; i < 100 && stored == null; i++) { Thread.sleep(100); MainRun.idle(); stored = SubscriptionRepository.findSubscription(cid, service); }
            assertNotNull("no subscriptions row for " + cid, stored);

            RouterFragment main = run.main.getMainRouter();
            main.push(AppContainer.getInstance().getNavigator().fragmentFactory.createAccounts(null));
            MainRun.idle();
            AccountsFragment accounts = (AccountsFragment) main.getTopFragment();
            ((View) accounts.getView().findViewById(R.id.title).getParent()).performClick();
            MainRun.idle();
            accounts.primaryRouter.getTopFragment().getView().findViewById(R.id.autodelivery_action_view).performClick();
            ListView titles = null;
            for (int i = 0; i < 100 && (titles == null || titles.getChildCount() == 0); i++) {
                Thread.sleep(100);
                MainRun.idle();
                // The auto-delivery screen may sit on top of either the accounts screen's primary
                // router or the main router, so both are checked on each try.
                for (RouterFragment router : new RouterFragment[]{accounts.primaryRouter, main})
                    if (router.getTopFragment() instanceof AutoDeliveryFragment) titles = findList(router.getTopFragment().getView());
            }
            // Exactly one row means the account's list holds only the subscription stored above.
            assertEquals(1, titles.getChildCount());
            assertEquals(stored.title, ((TextView) titles.getChildAt(0)).getText().toString());
        }
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null when there is none,
     * so the caller keeps waiting.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
