package a0;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import logging.Logger;

/** Work posted to the main thread, chosen by kind: 8 opens value (a URL) in the external browser from owner's (a Dialog's) context. */
public final class DeferredTask implements Runnable {
    public final Object owner;
    public final Object value;
    public final int kind;

    public DeferredTask(Object owner, Object value, int kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) value)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ((Dialog) owner).getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.log(e);
        }
    }
}
