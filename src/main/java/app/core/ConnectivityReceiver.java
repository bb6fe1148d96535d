/*
 * On every connectivity broadcast it pushes the current isConnected() result into
 * InterestCellBinder.connectionState, ignoring the intent itself.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        InterestCellBinder.connectionState.c(InterestCellBinder.isConnected());
    }
}
