package util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import logging.Logger;

public final class ActivityStarter {
    private ActivityStarter() {
    }

    /** Starts the intent; from a non-activity context in a new task. No app to handle it is logged. */
    public static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error(e);
        }
    }
}
