package app.bundles2;

import static org.junit.Assert.assertEquals;

import app.core.ServiceRepository;
import app.core.locator.AppContainer;

import com.evsanor.pressreader.android.oem.MainRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Payment options, opened as Main opens them on its OpenPayment event for the device's own account (the screen reads
 * the account from an empty issues answer).
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentOptionsTest {

    @Test
    public void paymentOptionsOpenForTheCurrentAccount() throws Exception {
        try (MainRun run = new MainRun()) {
            ServiceRepository services = AppContainer.getInstance().getServiceManager();
            run.acceptConsent();
            for (int i = 0; i < 100 && services.getCurrentService() == null; i++) { Thread.sleep(100); MainRun.idle(); }

            run.main.navigationController.openPaymentOptions(run.main.getMainRouter(), null);
            MainRun.idle();
            assertEquals("dialog: none, main: PaymentOptionsFragment", run.screens());
        }
    }
}
