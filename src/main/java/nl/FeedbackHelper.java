/*
 * Builds a mailto intent with the feedback subject and an optional body and starts it from the
 * given activity.
 */
package nl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import app.core.locator.AppContainer;
import au.com.pacificmags.digital.diabeticliving.R;
import logging.Logger;

/** Opens the mail app addressed to the configured feedback address; text, when given, fills the body. */
public final class FeedbackHelper {
    public static final FeedbackHelper INSTANCE = new FeedbackHelper();

    public void show(Activity activity, String text) {
        String email = AppContainer.getInstance().getAppConfiguration().settings.prefFeedbackEmail;
        // A missing address gives an empty mailto target, so the mail app still opens and the user
        // types the address.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email == null ? "" : email, null));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.pref_feedback));
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        // Without a mail app the failure is only logged; the user sees nothing.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.log(e);
        }
    }
}
