/*
 * Inflates the consent layout, fills its text from an HTML string resource and shows it in an
 * AlertDialog.
 */
package consent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

/** Shows the consent text in a dialog. */
public final class ConsentDialogs {

    /** OK closes the dialog, cancelling it goes to onCancel; disposing the result closes it as well. */
    public Disposable show(String consentVersion, Activity activity, DialogInterface.OnCancelListener onCancel) {
        View view = LayoutInflater.from(activity).inflate(R.layout.gdpr_consent_dialog, null);
        TextView content = (TextView) view.findViewById(R.id.consent_dialog_content);
        // Lets links in the HTML text respond to taps instead of rendering as plain styled text.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(Html.fromHtml(activity.getString(R.string.gdpr_banner_content)));
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setOnCancelListener(onCancel).show();
        // Dismissing does not call the OnCancelListener, so OK closes quietly while back or
        // outside touches reach onCancel.
        view.findViewById(R.id.consent_dialog_ok).setOnClickListener(v -> dialog.dismiss());
        // Dismissing an already closed dialog does nothing, so disposing after OK is harmless.
        return Disposables.fromAction(dialog::dismiss);
    }
}
