/*
 * Connects to the download service through a bound Messenger and gets download state updates back
 * on the main looper. start binds with auto-create. Once connected, a register message is sent
 * with replyMessenger as its reply address. From then on, messages with what 5 reach the listener
 * as item id and state. The listener is read once per message, so a null listener just drops the
 * update.
 */
package app.downloads;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.evsanor.pressreader.android.core.downloading.DownloadService;

import logging.Logger;

/**
 * Binds to the DownloadService and registers for its messages (what 5: arg1 item id, arg2 download
 * state), which go to the listener.
 */
public final class SyncClient {
    /** Told of download state changes of library items. */
    public interface Listener {
        default void onDownloadStateChanged(long itemId, int state) {
        }
    }

    public final Context context;
    public Listener listener;
    public boolean bound;
    public Messenger service;
    public final Messenger replyMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Listener current = listener;
            if (msg.what == 5 && current != null) {
                current.onDownloadStateChanged(msg.arg1, msg.arg2);
            }
        }
    });
    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // service stays null until this callback runs, so nothing can be sent before the
            // connection is up.
            service = new Messenger(binder);
            try {
                Message message = Message.obtain(null, DownloadService.MSG_REGISTER_CLIENT);
                message.replyTo = replyMessenger;
                service.send(message);
            } catch (RemoteException e) {
                Logger.logError(e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the messenger is dropped here; bound keeps the value bindService returned.
            service = null;
        }
    };

    public SyncClient(Context context) {
        this.context = context;
    }

    public void start() {
        // bound records whether bindService accepted the request, not whether the connection is
        // already up.
        bound = context.bindService(new Intent(context, DownloadService.class), connection, Context.BIND_AUTO_CREATE);
    }
}
