/*
 * Swaps a data load's content area between three states: a centred spinner, an error message with
 * an optional retry button, or nothing at all. startLoading, showError and stopLoading each set
 * the whole view's visibility and its children's, so callers only pick the state. No click
 * listener is set on the retry button here; callers reach it through the public field.
 */
package devicemanagement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;

/** Shows the state of a data load in place of its content: a spinner while loading, or the error with a retry button. */
public class DataStatusView extends LinearLayout {
    public final ProgressBar progress;
    public final TextView message;
    public final Button button;

    public DataStatusView(Context context, AttributeSet attrs) {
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
        // Starts hidden, so the view takes no space until a load begins or an error is shown.
        stopLoading();
    }

    public void startLoading() {
        setVisibility(VISIBLE);
        progress.setVisibility(VISIBLE);
        message.setVisibility(GONE);
        button.setVisibility(GONE);
    }

    public void stopLoading() {
        // Only the container is hidden; the children keep their last visibility, and the next
        // startLoading or showError sets them all again.
        setVisibility(GONE);
    }

    /**
     * With canTryAgain false the retry button is gone, leaving only the message.
     */
    public void showError(String text, boolean canTryAgain) {
        setVisibility(VISIBLE);
        progress.setVisibility(GONE);
        message.setVisibility(VISIBLE);
        message.setText(text);
        button.setVisibility(canTryAgain ? VISIBLE : GONE);
    }
}
