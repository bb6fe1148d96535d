package consent;

import android.app.Activity;

import io.reactivex.disposables.Disposable;

/** Where a consent dialog is shown: the activity, the consent version asked for, and the open dialog's subscription. */
public class SubscriptionHolder {
    public Activity activity;
    public String consentVersion;
    public Disposable subscription;
}
