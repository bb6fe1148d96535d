/*
 * Drives the app's push listener service directly with a data-only message, then reads the posted
 * notification back from Robolectric's shadow NotificationManager.
 */
package com.evsanor.pressreader.android.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.evsanor.pressreader.android.oem.MainRun;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The push-message service: a message with a title and text becomes the app's notification. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void messageBecomesNotification() throws Exception {
        // The MainRun supplies the running Main activity, and that activity is used to get the
        // notification manager.
        try (MainRun run = new MainRun()) {
            // The service is built and created through Robolectric, so its onCreate has run before
            // the message arrives.
            GcmListener service = Robolectric.buildService(GcmListener.class).create().get();
            Map<String, String> data = new HashMap<>();
            data.put("content_title", "New issue");
            data.put("content_text", "Today's issue is ready");
            data.put("channel_id", "com.evsanor.pressreader.android.channel_download");
            service.onMessageReceived(new RemoteMessage(data));
            // Runs the pending main-thread work so the notification is posted before it is looked
            // up.
            MainRun.idle();

            NotificationManager manager = (NotificationManager) run.main.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification is looked up under a fixed id. If nothing was posted under that id,
            // the lookup returns null and the next line fails.
            Notification notification = shadowOf(manager).getNotification(11031982);
            assertEquals("New issue", notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Today's issue is ready", notification.extras.getString(Notification.EXTRA_TEXT));
            // The channel id is taken from the message's channel_id entry, so this shows the value
            // carried through unchanged.
            assertEquals("com.evsanor.pressreader.android.channel_download", notification.getChannelId());
        }
    }
}
