package app.refs;

import android.app.Dialog;

/**
 * Keeps the dialog currently shown for a task, so a later step can hide it.
 */
public final class DialogHolder {
    public Dialog dialog;
}
