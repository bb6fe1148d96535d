/*
 * Serves the interest image loader for a search results interests view: a ready interest opens its
 * section in the view model and turns off a settings flag, and image requests are loaded as
 * bitmaps by Glide into a square target that hands each bitmap to the caller's function.
 */
package app.publications2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.core.locator.AppContainer;
import app.publications.hub.CombinedSearchViewModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;

import interests.InterestItem;

public final class SearchInterestsImageCallbacks implements InterestImageLoader.InterestImageCallback {
    public final SearchResultsInterestsView view;

    public SearchInterestsImageCallbacks(SearchResultsInterestsView view) {
        this.view = view;
    }

    @Override
    public final void onDataReady(InterestItem item) {
        CombinedSearchViewModel viewModel = view.viewModelRef.get();
        if (viewModel != null) {
            // Without a view model only the section opening is skipped; the settings flag is
            // turned off either way.
            viewModel.openSection(item);
        }
        AppContainer.get().settings.setEnabled(false);
    }

    @Override
    public final void loadImage(String url, int sizePx, kotlin.jvm.functions.Function1<? super Bitmap, kotlin.Unit> callback) {
        tp.i_2.f(url, "url");
        // Requested as a bitmap, so the target receives a Bitmap rather than a Drawable.
        RequestBuilder request = Glide.with(view.getContext()).asBitmap().load(url);
        request.into(new InterestImageTarget(sizePx, callback));
    }

    /**
     * Glide target with sizePx as both width and height, passing each loaded bitmap to the stored
     * function; failures are not handled here, so the function is not called when loading fails.
     */
    public static final class InterestImageTarget extends com.bumptech.glide.request.target.CustomTarget {
        public final kotlin.jvm.functions.Function1<Bitmap, kotlin.Unit> callback;

        public InterestImageTarget(int sizePx, kotlin.jvm.functions.Function1<? super Bitmap, kotlin.Unit> callback) {
            super(sizePx, sizePx);
            this.callback = (kotlin.jvm.functions.Function1<Bitmap, kotlin.Unit>)callback;
        }

        @Override
        public final void onLoadCleared(Drawable placeholder) {}

        @Override
        public final void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
            // The request used asBitmap, so the resource arrives as a Bitmap.
            Bitmap bitmap = (Bitmap)resource;
            callback.invoke(bitmap);
        }
    }
}
