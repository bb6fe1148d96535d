/*
 * Handles a failed connection result for GoogleAuthProvider. If the provider has no activity, it
 * releases the provider. If no result is pending and the ConnectionResult's k() returns true, it
 * launches the result's intent sender for a result. Otherwise it shows an error from the result
 * and clears signInInProgress.
 */
package auth;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;

import timber.log.Timber;

public final class GoogleConnectionListener implements com.google.android.gms.common.api.c_2.c_3 {
    public final GoogleAuthProvider provider;
    public final Activity activity;

    public GoogleConnectionListener(GoogleAuthProvider googleAuthProvider, Activity activity) {
        this.provider = googleAuthProvider;
        this.activity = activity;
    }

    @Override
    public final void j(ConnectionResult connectionResult) {
        GoogleAuthProvider googleAuthProvider = this.provider;
        Activity activity = this.activity;
        if (googleAuthProvider.getActivity() == null) {
            googleAuthProvider.release();
        } else if (!googleAuthProvider.resultPending && connectionResult.k()) {
            try {
                // The flag is set before launching, so another failure in the meantime takes the
                // error branch instead of starting a second intent. Both catch blocks reset it.
                googleAuthProvider.resultPending = true;
                // 3215 is the request code the launched intent's result returns with.
                activity.startIntentSenderForResult(connectionResult.d.getIntentSender(), 3215, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                Timber.e(e);
                googleAuthProvider.resultPending = false;
                googleAuthProvider.apiClient.g();
            } catch (Throwable error) {
                googleAuthProvider.resultPending = false;
                Timber.e(error);
            }
        } else {
            googleAuthProvider.showError(connectionResult.e);
            googleAuthProvider.signInInProgress = false;
        }
    }
}
