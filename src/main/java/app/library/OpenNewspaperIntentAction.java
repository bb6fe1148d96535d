/*
 * Launches the reader for a library item once it is called. It builds the navigator's reader
 * intent and adds the article id and page when present. It then starts the intent from the stored
 * activity and runs the optional onDone afterwards.
 */
package app.library;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import app.core.locator.AppContainer;
import app.library.LibraryItem;

public final class OpenNewspaperIntentAction implements kotlin.jvm.functions.Function0 {

    public final LibraryItem license;
    public final NewspaperInfo info;
    public final Activity activity;
    public final Runnable onDone;

    public OpenNewspaperIntentAction(LibraryItem item, NewspaperInfo info, Activity activity, Runnable onDone) {
        this.license = item;
        this.info = info;
        this.activity = activity;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        LibraryItem item = this.license;
        NewspaperInfo info = this.info;
        Activity activity = this.activity;
        Runnable onDone = this.onDone;
        Intent intent = AppContainer.get().navigator().createReaderIntent(item);
        // TextUtils.isEmpty skips both null and empty article ids.
        if (!TextUtils.isEmpty(info.articleId)) {
            intent.putExtra("article_id", info.articleId);
        }

        int pageNumber = info.page;
        // Only positive pages are sent. For example, page 3 adds page_number 3, while page 0 adds
        // nothing.
        if (pageNumber > 0) {
            intent.putExtra("page_number", pageNumber);
        }

        activity.startActivity(intent);
        // onDone runs only after startActivity has been called; a null onDone is skipped.
        if (onDone != null) {
            onDone.run();
        }

        return null;
    }
}
