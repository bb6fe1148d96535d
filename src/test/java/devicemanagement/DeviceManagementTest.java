/*
 * Exercises the account screen's device list against the stub server. Both tests open the account
 * screen first and then tap the device-management row. They then poll the router's top fragment,
 * idling the main looper between checks, until the device screen has drawn its content. The first
 * test deauthorizes a device and confirms the change both in the list and through a direct
 * get-activations request. The second stops the server first, so the list request fails and the
 * error view with its retry button appears instead.
 */
package devicemanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import au.com.pacificmags.digital.diabeticliving.R;
import app.dispatch.AccountDetailsFragment;
import com.evsanor.pressreader.android.oem.MainRun;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Device management from the account screen: lists the account's devices from get-activations; deauthorizing one removes it at the server. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagementTest {

    @Test
    public void listsTheDevicesAndDeauthorizesOne() throws Exception {
        try (MainRun run = new MainRun()) {
            // Opens the account screen through AccountSettingsTest's helper and keeps the details
            // fragment, whose router hosts the device screen.
            AccountDetailsFragment details = account.settings.AccountSettingsTest.openAccount(run);
            details.getView().findViewById(R.id.device_management_action_view).performClick();
            RecyclerView list = null;
            // Polls at most 50 times, 100 ms apart (about 5 s), until at least three rows are
            // drawn. If the device screen never becomes the top fragment, list stays null.
            for (int i = 0; i < 50 && (list == null || list.getChildCount() < 3); i++) {
                Thread.sleep(100);
                MainRun.idle();
                // The top fragment is checked again on every pass because the device screen
                // replaces the account screen only after the click has been handled.
                if (details.getRouterFragment().getTopFragment() instanceof DeviceManagementFragment) list = details.getRouterFragment().getTopFragment().getView().findViewById(R.id.recycler_view);
            }
            StringBuilder names = new StringBuilder();
            View tablet = null;
            // Joins the row names in the order they are drawn and keeps the tablet's row so that
            // its own deauthorize button can be clicked.
            for (int i = 0; i < list.getChildCount(); i++) {
                String name = ((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString();
                names.append(names.length() > 0 ? ", " : "").append(name);
                if (name.equals("Ann's Tablet")) tablet = list.getChildAt(i);
            }
            assertEquals("Ann's Phone, Ann's Tablet, My Phone", names.toString());

            tablet.findViewById(R.id.deauthorize).performClick();
            MainRun.idle();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Waits for the adapter count to drop from three to two, at most about 5 s.
            for (int i = 0; i < 50 && list.getAdapter().getItemCount() > 2; i++) { Thread.sleep(100); MainRun.idle(); }

            assertEquals(2, list.getAdapter().getItemCount());
            // Checks the server's record directly, so the test does not rely only on the list
            // having updated.
            String activations = activations(run);
            assertTrue(activations.contains("Ann's Phone"));
            assertFalse(activations.contains("Ann's Tablet"));
        }
    }

    /** The device list asked for when the server can't be reached shows the error and its retry: the loading ends, the app goes on. */
    @Test
    public void aFailedListShowsTheErrorAndRetry() throws Exception {
        try (MainRun run = new MainRun()) {
            AccountDetailsFragment details = account.settings.AccountSettingsTest.openAccount(run);
            // The server is stopped after the account screen has loaded but before the device list
            // is requested, so only that request fails.
            run.server.stop();
            View action = details.getView().findViewById(R.id.device_management_action_view);
            // The row is scrolled on screen before MainRun's tap.
            MainRun.scrollIntoView(action);
            MainRun.tap(action);
            DataStatusView status = null;
            // The loop ends once the retry button is shown, not when the message is set.
            for (int i = 0; i < 50 && (status == null || !status.button.isShown()); i++) {
                Thread.sleep(100);
                MainRun.idle();
                if (details.getRouterFragment().getTopFragment() instanceof DeviceManagementFragment) status = details.getRouterFragment().getTopFragment().getView().findViewById(R.id.data_status_view);
            }

            assertEquals("Error contacting the server.", status.message.getText().toString());
            // The drawn check goes beyond isShown.
            assertTrue(MainRun.drawn(status.button));
        }
    }

    /** The account's devices as get-activations answers them to its phone. */
    static String activations(MainRun run) throws Exception {
        // setDoOutput makes HttpURLConnection send a POST. The body names the phone's activation
        // id, the one whose view of the account's devices is read.
        HttpURLConnection c = (HttpURLConnection) new URL(run.server.deliveryQueueUrl() + "?command=get-activations").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write("<activation-id>act-7001-phone</activation-id>".getBytes(StandardCharsets.UTF_8));
        // Reads the whole reply as UTF-8. getInputStream throws if the server answers with an HTTP
        // error status.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
