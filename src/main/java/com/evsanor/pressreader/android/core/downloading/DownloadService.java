package com.evsanor.pressreader.android.core.downloading;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import app.downloads.DownloadNotifier;

import java.util.ArrayList;

/**
 * Keeps issue downloads going in the background. Bound clients register a Messenger (message 1,
 * reply-to set) to hear about download state changes, and unregister with message 2.
 */
public class DownloadService extends Service {

    public static final int NOTIFICATION_ID = 1001;
    public static final int MSG_REGISTER_CLIENT = 1;
    public static final int MSG_UNREGISTER_CLIENT = 2;

    public final ArrayList<Messenger> clients = new ArrayList<>();
    public final DownloadNotifier notifier = new DownloadNotifier();
    public boolean connected = true;

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (clients) {
                if (msg.what == MSG_REGISTER_CLIENT && msg.replyTo != null) {
                    clients.add(msg.replyTo);
                } else if (msg.what == MSG_UNREGISTER_CLIENT) {
                    clients.remove(msg.replyTo);
                } else {
                    super.handleMessage(msg);
                }
            }
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    /** Downloads wait while the device is offline; the notification shows the current state. */
    public void onConnectivityChanged(boolean connected) {
        this.connected = connected;
        notifier.update(getBaseContext());
    }
}
