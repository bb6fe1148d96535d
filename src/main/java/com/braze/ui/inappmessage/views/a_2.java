package com.braze.ui.inappmessage.views;

import android.content.DialogInterface;
import android.view.View;

import com.evsanor.pressreader.android.core.RouterFragment;

import app.navigation3.NavBarBuilder;

/**
 * The app's click listeners built as {@code new a_2(target, argument, mode)} (the decompiled app
 * keeps this class in the Braze package).
 */
public final class a_2 implements View.OnClickListener {
    public final Object target;
    public final Object argument;
    public final int mode;

    public a_2(Object target, Object argument, int mode) {
        this.target = target;
        this.argument = argument;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 8:
                // OK on the consent dialog closes it.
                ((DialogInterface) argument).dismiss();
                return;
            case 10:
                // The fixed More tab opens the same screen as the configured MORE item.
                ((NavBarBuilder) target).navigationHandler.openMyPublications((RouterFragment) argument);
                return;
        }
    }
}
