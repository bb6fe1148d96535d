/*
 * Signs in through the test run, waits for a registered-user service, then polls the subscription
 * manager's bundles until they load, and checks the single active bundle and how often the server
 * was asked for it.
 */
package app.bundles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import au.com.pacificmags.digital.diabeticliving.R;
import app.core.Resource;
import app.core.ServiceRepository;
import app.core.locator.AppContainer;
import app.di2.AppInitializer;
import app.purchase.UserBundleProduct;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.MainRun;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Subscriptions: after a sign-in the subscription manager holds the account's active bundle from get-active-user-bundles, asked for once a service. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    @Test
    public void theSignedInAccountsBundleIsActive() throws Exception {
        try (MainRun run = new MainRun()) {
            ServiceRepository services = AppContainer.getInstance().getServiceManager();
            run.acceptConsent();
            run.signIn();
            // Sign-in finishes asynchronously: this polls for up to about ten seconds, idling the
            // main looper each round, and a timeout falls through to the asserts below.
            for (int i = 0; i < 100 && (services.getCurrentService() == null || services.getCurrentService().accountType != Service.AccountType.RegisteredUser); i++) { Thread.sleep(100); MainRun.idle(); }

            SubscriptionManager manager = AppInitializer.instance.cacheStore.purchaseStoreProvider.get();
            List<UserBundleProduct> bundles = null;
            for (int i = 0; i < 100 && (bundles == null || bundles.isEmpty()); i++) {
                Thread.sleep(100);
                MainRun.idle();
                Resource<List<UserBundleProduct>> state = manager.userBundleProducts.v();
                // A loading or error state counts as null, so polling goes on, and an empty
                // successful list keeps it going too.
                bundles = state instanceof Resource.Success ? state.getData() : null;
            }

            // A null list counts as zero, so a timeout fails here rather than with a
            // NullPointerException on the next line.
            assertEquals(1, bundles == null ? 0 : bundles.size());
            assertEquals(502, bundles.get(0).bundleProduct.id);
            assertEquals(SubscriptionStatus.Active, bundles.get(0).status);
            int asked = run.server.requests("get-active-user-bundles");
            assertTrue("get-active-user-bundles asked " + asked + " times", asked <= 4);
        }
    }
}
