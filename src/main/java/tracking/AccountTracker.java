/*
 * Callbacks the account, session and settings screens make as the user signs up, deletes the
 * account, leaves or returns, opens screens and changes preferences.
 */
package tracking;

import android.app.Activity;

/** Analytics of the account, session and settings screens. */
public interface AccountTracker {
    void signUp(String method);

    void deleteAccount(boolean result);

    void onReturnToApp();

    void onReturn();

    void onSessionEnd();

    void openOnboarding();

    void openSubscriptionPage2();

    void openCoupon();

    void onDismiss();

    void onRetry();

    void openAbout(Activity activity);

    void setDownloadOverWifiOnly(boolean enabled);

    void setNightMode(boolean enabled);
}
