package app.logging;

import android.content.Context;
import android.content.Intent;

/** Hands gathered logs to an app the user picks (mail, chat) to send them on. */
public final class LogSender {
    public static final LogSender INSTANCE = new LogSender();

    public void send(Context context, Logs logs) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, logs.text);
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The logs, or a link to where they were put. */
    public static final class Logs {
        public final String text;

        public Logs(String text) {
            this.text = text;
        }
    }
}
