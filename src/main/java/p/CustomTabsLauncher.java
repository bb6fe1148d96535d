package p;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

/** AndroidX's CustomTabsIntent under the names the files call. */
public final class CustomTabsLauncher {
    public final CustomTabsIntent customTabsIntent;
    /** The intent that opens the tab; its package may be set before launching. */
    public final Intent intent;

    CustomTabsLauncher(CustomTabsIntent customTabsIntent) {
        this.customTabsIntent = customTabsIntent;
        this.intent = customTabsIntent.intent;
    }

    /** launchUrl: opens the url in a custom tab. */
    public void launch(Context context, Uri url) {
        customTabsIntent.launchUrl(context, url);
    }

    public void launchUrl(Context context, Uri url) {
        customTabsIntent.launchUrl(context, url);
    }

    /** CustomTabsIntent.Builder. */
    public static final class CustomTabsBuilder {
        private final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        public CustomTabsLauncher build() {
            return new CustomTabsLauncher(builder.build());
        }
    }
}
