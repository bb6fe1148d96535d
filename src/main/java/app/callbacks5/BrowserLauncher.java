/*
 * Stateless adapter that serves several callback interfaces, with each method working alone on its
 * own argument types and no fields shared between them. Ad clicks open the ad's link in an
 * external viewer, and a crash-report JSON object is read into a builder. A cursor yields one
 * number, and a web-view fallback activity is started from the calling activity's metadata. Two
 * values are combined into one eligibility flag, and feed-refresh events are filtered by their
 * refreshed flag.
 */
package app.callbacks5;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.JsonReader;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;
import com.evsanor.pressreader.android.reading.simple.ArticleImages;

import app.ads.AdArticle;
import app.ads.AdLink;
import app.article2.ArticleRegion;
import app.core.locator.AppContainer;
import app.events.FeedRefreshedEvent;
import tp.Intrinsics;
import q.f;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public final class BrowserLauncher
implements SQLiteEventStore.Function, t8.g_2.a_2, CrashlyticsReportJsonTransform.ObjectParser, io.reactivex.functions.Predicate, jo.c_2, ArticleImages.ItemClickListener {

    /**
     * The five instances behave identically, since the class has no fields that could tell them
     * apart.
     */
    public static final BrowserLauncher FIRST_LAUNCHER = new BrowserLauncher();
    public static final BrowserLauncher SECOND_LAUNCHER = new BrowserLauncher();
    public static final BrowserLauncher THIRD_LAUNCHER = new BrowserLauncher();
    public static final BrowserLauncher FOURTH_LAUNCHER = new BrowserLauncher();
    public static final BrowserLauncher FIFTH_LAUNCHER = new BrowserLauncher();

    @Override
    public final void onItemClick(ArticleRegion article) {
        // Both casts assume the clicked region is an ad article whose ad is a link; any other type
        // throws ClassCastException.
        AdArticle adArticle = (AdArticle) article;
        AdLink adLink = (AdLink) adArticle.ad;
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context below rather than from an Activity.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(adLink.url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        AppContainer.getInstance().appContext.startActivity(intent);
    }

    @Override
    public final Object parse(JsonReader jsonReader) throws IOException {
        da.d_2 jsonAdapter = CrashlyticsReportJsonTransform.a;
        r9.n_2.a_2 codeLocationBuilder = new r9.n_2.a_2();

        jsonReader.beginObject();
        // Keys may arrive in any order; each known key sets one builder field, and skipValue on
        // unknown keys keeps the reader aligned on the next name.
        while(jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            Object obj = Objects.requireNonNull(nextName);
            switch (nextName) {
                case "name":
                    nextName = jsonReader.nextString();
                    obj = Objects.requireNonNull(nextName, "Null name");
                    codeLocationBuilder.c = nextName;
                    break;
                case "size":
                    codeLocationBuilder.b = jsonReader.nextLong();
                    break;
                case "uuid":
                    // The text is Base64 decoded with the NO_WRAP flag, and the bytes are turned
                    // into a String with the charset given alongside.
                    byte[] hexDecoded = Base64.decode(jsonReader.nextString(), 2);
                    codeLocationBuilder.d = new String(hexDecoded, r9.a0_2.a_6);
                    break;
                case "baseAddress":
                    codeLocationBuilder.a_6 = jsonReader.nextLong();
                    break;
                default: jsonReader.skipValue();
            }
        }

        jsonReader.endObject();
        // Fields whose keys never appeared keep the builder's defaults.
        return codeLocationBuilder.a();
    }

    @Override
    public final Object apply(Object input) {
        Cursor cursor = (Cursor) input;

        // Only the first row's column 0 is read, and an empty cursor yields 0 rather than null, so
        // callers always get a Long.
        return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
    }

    @Override
    public final void b(Context context, f request, String packageName, Runnable callback) {
        Uri url = request.a;
        Resources resources = context.getResources();
        Object obj = null;

        try {
            // Flag 128 is GET_META_DATA, so metaData comes from the manifest entry of the calling
            // activity class; if the component is not found the exception is swallowed and an
            // empty Bundle is used below.
            obj = context.getPackageManager().getActivityInfo(new ComponentName(context, context.getClass()), 128).metaData;
        } catch (PackageManager.NameNotFoundException e) { }

        t8.c_2 config = new t8.c_2(obj == null ? new Bundle() : (Bundle) obj, resources);

        Intent i = new Intent(context, t8.j_2.class);
        i.putExtra("com.google.browser.examples.twawebviewfallback.WebViewFallbackActivity.LAUNCH_URL", url);
        // The config holds color resource ids, which are resolved to actual color values here
        // before being passed as extras.
        i.putExtra("com.google.browser.examples.twawebviewfallback.WebViewFallbackActivity.KEY_STATUS_BAR_COLOR", androidx.core.content.ContextCompat.getColor(context, config.a));
        i.putExtra("com.google.browser.examples.twawebviewfallback.WebViewFallbackActivity.KEY_NAVIGATION_BAR_COLOR", androidx.core.content.ContextCompat.getColor(context, config.b));
        // Extra origins are added only when the config has them, copied into a new ArrayList as
        // putStringArrayListExtra requires.
        if (config.c != null) i.putStringArrayListExtra("com.google.browser.examples.twawebviewfallback.WebViewFallbackActivity.KEY_EXTRA_ORIGINS", new ArrayList<>(config.c));

        context.startActivity(i);
        // The callback runs as soon as startActivity returns, not when the launched activity
        // finishes.
        if (callback != null) callback.run();
    }

    @Override
    public final Object j(Object first, Object second) {
        // Short-circuit and: when the first value is false the second is never cast or read, and a
        // null first value throws on unboxing.
        return (Boolean) first && ((TrialEligibilityResponse)second).eligible;
    }

    @Override
    public final boolean test(Object t) {
        FeedRefreshedEvent event = (FeedRefreshedEvent) t;
        Intrinsics.f(event, "it");
        return event.refreshed;
    }
}
