/*
 * Provider with id "ft" that replaces the base dialog with an external browser. showAuthDialog
 * stores the callback and key, then opens the authorization URL in a Custom Tab or a plain browser
 * intent. buildAuthUrl adds a returnUrl built from the app's scheme and deep-link host.
 * onActivityResult reads the extras and data of the returned intent and reports success or error
 * to the stored callback, so showAuthDialog must run before any result can be reported.
 */
package auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import au.com.pacificmags.digital.diabeticliving.R;

import app.books.SignInManager.AccountFlow;
import app.core.locator.AppContainer;
import com.evsanor.pressreader.android.core.Service;

import externalauth.ExternalAuthProvider;

import kotlin.text.StringsKt;


import java.util.ArrayList;
import java.util.List;

import p.CustomTabsLauncher;

import tp.Intrinsics;

public final class FinancialTimesAuthProvider extends BaseAuthProvider {
    /**
     * Set by showAuthDialog. onActivityResult reports through it and skips reporting while it is
     * null.
     */
    public ResultListener callback;
    /**
     * Set by showAuthDialog. While it is null, onActivityResult reports nothing at all.
     */
    public String key;

    public FinancialTimesAuthProvider() {
        super("ft", "Financial Times", "Financial Times");
    }

    /**
     * These int getters return resource ids, and several of them reuse drawables and colours named
     * for the library.
     */
    @Override
    public final int getVersion() {
        return R.color.colorOnPrimary;
    }

    @Override
    public final int getOrder() {
        return R.drawable.ic_library_id_icon;
    }

    @Override
    public final String getLabel(Context context) {
        return "FT";
    }

    @Override
    public final int getTabId() {
        return R.drawable.ic_library;
    }

    @Override
    public final int getRequestCode() {
        return R.color.library_login_bg;
    }

    @Override
    public final int getPriority() {
        return R.color.library_color;
    }

    @Override
    public final int getIconResId() {
        return R.color.library_login_bg;
    }

    @Override
    public final void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // A missing intent or missing extras gives an empty Bundle, so the lookups below fall back
        // to their defaults.
        Bundle data = intent != null && intent.getExtras() != null ? intent.getExtras() : new Bundle();

        // Only a "directive" of exactly "1" turns the setting on; any other value leaves it
        // unchanged.
        if (Intrinsics.areEqual(data.getString("directive", ""), "1")) {
            AppContainer
                    .getInstance()
                    .getSettings()
                    .setDirectiveEnabled(true);
        }

        // True if either key spelling holds "True" in any case. For example, isUserNew=true gives
        // true, and absent keys give false.
        boolean isUserNew = StringsKt.equals(data.getString("isUserNew", "False"), "True", true)
                || StringsKt.equals(data.getString("IsUserNew", "False"), "True", true);

        // Nothing is reported until showAuthDialog has stored a key. Key and callback are never
        // cleared here, so a later result reuses them.
        if (key != null) {
            // An error is detected only by an error_code query parameter on the returned data URI.
            // Its value is ignored, and the callback receives a fixed message.
            boolean hasError = (intent != null && intent.getData() != null)
                    && (intent.getData().getQueryParameterNames() != null)
                    && (intent.getData().getQueryParameterNames().contains("error_code"));
            if (hasError) {
                if (callback != null) {
                    callback.onError("An unexpected error occurred");
                }
            } else if (callback != null) {
                callback.onResult(key, isUserNew);
            }
        }
    }

    @Override
    public final void showAuthDialog(Activity activity, String url, String key, ExternalAuthProvider.ResultListener callback) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.callback = callback;
        this.key = key;

        // Finds the activities that can view the URL, then keeps those whose package also offers
        // the Custom Tabs service.
        Intent loginIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        PackageManager packageManager = activity.getPackageManager();
        //check which applications can handle the above intent
        List<ResolveInfo> allPossibleLoginPackages = packageManager.queryIntentActivities(loginIntent, 0);

        List<ResolveInfo> customTabsPackages = new ArrayList<>();
        for (ResolveInfo resolveInfo : allPossibleLoginPackages) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(resolveInfo.activityInfo.packageName);
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                customTabsPackages.add(resolveInfo);
            }
        }

        // collectionSizeOrDefault only presizes the list; 10 is the fallback capacity for inputs
        // that are not collections.
        List<String> packageNamesList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(customTabsPackages, 10));
        for (ResolveInfo resolveInfo : customTabsPackages) {
            packageNamesList.add(resolveInfo.activityInfo.packageName);
        }

        // If the first checked package offers the service and com.android.chrome does not, a plain
        // VIEW intent lets the system choose. If com.android.chrome offers it, the tab is pinned
        // to that package. Otherwise the default Custom Tabs handler opens it, for example on a
        // device where no package offers the service.
        if (packageNamesList.contains("org.mozilla.firefox") && !packageNamesList.contains("com.android.chrome")) {
            Intent errorIntent = new Intent(Intent.ACTION_VIEW);
            errorIntent.setData(Uri.parse(url));
            activity.startActivity(errorIntent);
        } else if (packageNamesList.contains("com.android.chrome")) {
            CustomTabsLauncher customTabsIntent = new CustomTabsLauncher.CustomTabsBuilder().build();
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launch(activity, Uri.parse(url));
        } else {
            new CustomTabsLauncher.CustomTabsBuilder().build().launch(activity, Uri.parse(url));
        }
    }

    @Override
    public final Uri buildAuthUrl(Context context, Service service, String requestId, String key, AccountFlow authType, boolean mergeToCurrentUser, String emailToMerge) {
        Intrinsics.checkNotNullParameter(key, "key");

        Uri uri = super.buildAuthUrl(context, service, requestId, key, authType, mergeToCurrentUser, emailToMerge)
                .buildUpon()
                .appendQueryParameter("returnUrl", context.getString(R.string.scheme) + "://" + context.getString(R.string.deeplink_host))
                .build();

        Intrinsics.checkNotNullExpressionValue(uri, "uri.buildUpon()\n        \u2026   )\n            .build()");

        return uri;
    }
}
