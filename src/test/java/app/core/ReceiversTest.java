/*
 * Starts the app through MainRun and sends it system broadcasts. One test checks that connectivity
 * changes reach InterestCellBinder.connectionState. The other checks that media broadcasts refresh
 * StorageHelper's readable and writable flags. Each shadowed system state is set before its
 * broadcast and the looper is idled after it.
 */
package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;

import com.evsanor.pressreader.android.oem.MainRun;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The receivers App registers: each does its work when a broadcast is delivered to it. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    @Test
    public void connectivityChangePushesTheConnectionState() throws Exception {
        try (MainRun run = new MainRun()) {
            // Subscribing before either broadcast lets the observer record both pushes in order,
            // as assertValues(false, true) expects.
            TestObserver<Boolean> states = InterestCellBinder.connectionState.test();
            ConnectivityManager manager = (ConnectivityManager) run.main.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The shadow's active network is switched before each broadcast, because the broadcast
            // carries no state of its own and the pushed value must come from this network.
            shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
            run.main.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
            // Idling runs the queued receiver. Without it, the second network change could be set
            // before the first broadcast is handled, and both pushes would read as connected.
            MainRun.idle();
            shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            run.main.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
            MainRun.idle();
            states.assertValues(false, true);
        }
    }

    @Test
    public void mediaBroadcastRefreshesStorageState() throws Exception {
        try (MainRun run = new MainRun()) {
            // Read-only media should leave storage readable but not writable, so the two flags are
            // checked apart.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
            run.main.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
            MainRun.idle();
            assertFalse(StorageHelper.mediaWritable);
            assertTrue(StorageHelper.mediaReadable);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            // The flags are asserted only after this second broadcast, so the test shows they
            // change when a broadcast is handled.
            run.main.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
            MainRun.idle();
            assertTrue(StorageHelper.mediaWritable);
        }
    }
}
