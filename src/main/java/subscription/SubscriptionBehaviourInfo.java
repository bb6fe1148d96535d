package subscription;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonObject;

import app.api.SubscriptionProfiles;
import json.JsonHelper;

/**
 * Tells the user how to subscribe under a subscription behaviour profile: the profile's title, with
 * a button opening its page ("params"."url") when it has one.
 */
public final class SubscriptionBehaviourInfo {
    public final Activity activity;
    public boolean cancelable = true;
    public Service service;

    public SubscriptionBehaviourInfo(Activity activity) {
        this.activity = activity;
    }

    public SubscriptionBehaviourInfo build() {
        return this;
    }

    /** Loads the named profile from the service and shows it; a failed load is only logged. */
    public void show(String profileName) {
        SubscriptionProfiles.fetchProfile(service, profileName).u(ho.a_2.a()).B(this::show, mu.a_2::a);
    }

    private void show(JsonObject profile) {
        if (activity.isFinishing()) return;
        JsonObject params = profile.getAsJsonObject("params");
        String url = params != null ? JsonHelper.getString(params, null, new String[]{"url"}) : null;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.account_status));
        builder.setMessage(JsonHelper.getString(profile, null, new String[]{"title"}));
        builder.setCancelable(cancelable);
        if (url != null) {
            builder.setPositiveButton(R.string.btn_ok, (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
            builder.setNegativeButton(R.string.btn_cancel, null);
        } else {
            builder.setPositiveButton(R.string.btn_ok, null);
        }
        builder.show();
    }
}
