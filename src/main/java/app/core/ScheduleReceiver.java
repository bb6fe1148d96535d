/*
 * Calls StorageHelper.refreshMediaState() for every broadcast it receives, ignoring both the
 * context and the intent.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ScheduleReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        StorageHelper.refreshMediaState();
    }
}
