package com.evsanor.pressreader.android;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/** A dialog with one selected option; -1 means none is selected. */
public class SelectionDialog extends AppCompatDialog {
    public static final Companion Companion = new Companion();

    public int selection = -1;

    public static final class Companion {
    }

    public SelectionDialog(Context context) {
        super(context);
    }

    public void setSelection(int index) {
        selection = index;
    }
}
