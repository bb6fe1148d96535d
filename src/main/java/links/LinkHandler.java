package links;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.core.locator.AppContainer;

/** Opens links outside the app, in the browser. */
public final class LinkHandler {
    public static final LinkHandler INSTANCE = new LinkHandler();

    /** Told which link the user tapped in a text. */
    public interface Listener {
        void onLinkClicked(String url);
    }

    /** Where a link goes: the app's own site by default, or a given url. */
    public abstract static class Target {
        public abstract String url(Context context);

        public static final class Default extends Target {
            public static final Default INSTANCE = new Default();

            @Override
            public String url(Context context) {
                return AppContainer.get().getAppConfiguration().settings.baseUrl;
            }
        }

        public static final class Url extends Target {
            public final String url;

            public Url(String url) {
                this.url = url;
            }

            @Override
            public String url(Context context) {
                return url;
            }
        }
    }

    public void open(Context context, Target target) {
        String url = target.url(context);
        if (TextUtils.isEmpty(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            mu.a_2.a(e);
        }
    }
}
