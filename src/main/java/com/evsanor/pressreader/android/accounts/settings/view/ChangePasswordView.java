/*
 * A FrameLayout that holds public references to a presenter, a toolbar, a form group, four text
 * inputs and a confirm button, plus a listener for closing and saving. It assigns none of these
 * itself, and its methods only store the listener and resolve strings through the view's context.
 */
package com.evsanor.pressreader.android.accounts.settings.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import presenter.ChangePasswordPresenter;

/** Hosts the change-password form; ChangePasswordFragment inflates the form into it and fills the fields. */
public class ChangePasswordView extends FrameLayout {

    /**
     * Close and save callbacks; this class stores the listener but never invokes it.
     */
    public interface Listener {
        void close();

        void onSave();
    }

    public ChangePasswordPresenter presenter;
    public Listener listener;
    public Toolbar toolbar;
    public ViewGroup form;
    public TextInputLayout newEmail;
    public TextInputLayout currentPassword;
    public TextInputLayout newPassword;
    public TextInputLayout confirmPassword;
    public Button confirmButton;
    public boolean emailRequired;

    public ChangePasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the resource through the context given to the constructor, so it needs no other
     * setup first.
     */
    public String getString(int resId) {
        return getContext().getString(resId);
    }
}
