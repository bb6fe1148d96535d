/*
 * Every public show method funnels into show, which makes the view visible and turns the spinner,
 * message and button each on or off, so each call fully replaces the state left by the one before.
 * hideStatus only hides the container and leaves the children as last set, but the next show call
 * resets them anyway. getButton hands out the retry button so the screen can attach its own click.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;

/**
 * Stands in place of a list while it loads, is empty or failed: a spinner, or a message with an
 * optional retry button whose click the screen sets.
 */
public class LoadingStatusView extends LinearLayout {
    private final ProgressBar progress;
    private final TextView message;
    private final Button button;

    public LoadingStatusView(Context context) {
        this(context, null);
    }

    public LoadingStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        button = new Button(context);
        button.setText(R.string.btn_retry);
        addView(progress);
        addView(message);
        addView(button);
        // Starts out hidden, so the view takes no space until a show call.
        hideStatus();
    }

    public Button getButton() {
        return button;
    }

    public void showLoading() {
        show(true, null, false);
    }

    public void showMessage(String text, boolean showButton) {
        show(false, text, showButton);
    }

    public void showEmpty(String text) {
        show(false, text, false);
    }

    public void showEmpty(String text, boolean showButton) {
        show(false, text, showButton);
    }

    /**
     * Same as showMessage; canTryAgain only decides whether the retry button appears.
     */
    public void showError(String text, boolean canTryAgain) {
        show(false, text, canTryAgain);
    }

    public void hideStatus() {
        setVisibility(GONE);
    }

    private void show(boolean loading, String text, boolean showButton) {
        setVisibility(VISIBLE);
        progress.setVisibility(loading ? VISIBLE : GONE);
        // A null text, as showLoading passes, hides the message so the spinner stands alone.
        message.setVisibility(text != null ? VISIBLE : GONE);
        message.setText(text);
        button.setVisibility(showButton ? VISIBLE : GONE);
    }
}
