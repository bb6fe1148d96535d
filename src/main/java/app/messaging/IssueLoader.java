package app.messaging;

import android.content.Intent;
import android.os.PowerManager;

/** Intents handed to the messaging service, each holding a wake lock until it is released. */
public final class IssueLoader {

    public static final class IntentRequest {
        public final Intent intent;
        public final PowerManager.WakeLock wakeLock;

        public IntentRequest(Intent intent, PowerManager.WakeLock wakeLock) {
            this.intent = intent;
            this.wakeLock = wakeLock;
        }

        public void release() {
            wakeLock.release();
        }
    }
}
