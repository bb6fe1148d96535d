/*
 * A collections-only variant of the edit dialog. It has no item, selection or article, so
 * hasBookmarks is false, and it keeps the done button invisible in every mode. Loading and
 * refreshing fetch with flag true, map the result through ResponseMapper.SORTED_COPY and hand it
 * to ListenerDispatcher mode 7. FilteredCollectionList reads userKey and initialCollection, and
 * filterWritable drops read-only collections from a list.
 */
package app.ui.collections2;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.publications.hub.DispatchFunction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.api.ResponseMapper;
import config.Config;
import app.callbacks4.ListenerDispatcher;

public final class CollectionListDialog extends CollectionEditDialog {

    public static final int defaultFlag = 0;
    public final String userKey;
    public Collection initialCollection;
    public Callback listener;

    public CollectionListDialog(final @NonNull Context context,
                                final @NonNull Service service,
                                final @Nullable String userKey,
                                final @Nullable Collection initialCollection) {
        // Passing nulls for item, selection and article makes hasBookmarks false and builds the
        // presenter without them.
        super(context, service, null, null, null);
        this.userKey = userKey;
        this.initialCollection = initialCollection;
    }

    @Override
    public final void resizeWindow() {
        // Same sizing as the parent: 90% of the screen width, capped at maxWidth.
        Point sz = Config.getScreenSize(getContext());

        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(getWindow().getAttributes());
        int width = (int) (sz.x * 0.9);
        wlp.width = width > maxWidth ? maxWidth : width;
        getWindow().setAttributes(wlp);
    }

    @Override
    public final void showMode(final int listVisibility,
                               final int createLabelVisibility,
                               final int doneVisibility,
                               final int titleResId) {
        super.showMode(listVisibility, createLabelVisibility, doneVisibility, titleResId);
        // INVISIBLE rather than GONE hides the button while keeping its space in the layout,
        // whatever visibility the caller asked for.
        doneButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void bindViews() {
        super.bindViews();
        // Hides the button right after the views are bound, before any showMode call, and sets the
        // title to the collections string.
        doneButton.setVisibility(View.INVISIBLE);
        titleView.setText(R.string.collections);
    }

    @Override
    public final void loadInitialData() {
        // Errors go to DispatchFunction mode 6 rather than the parent's ActionConsumer.
        disposables.add(presenter.fetchCollections(true).map(ResponseMapper.SORTED_COPY).subscribeOn(ho.a_2.a()).subscribe(new ListenerDispatcher(this, 7), new DispatchFunction(this, 6)));
    }

    @Override
    public final void onLoaded() {
        // Unlike the parent, the bookmark deletion view is never shown.
        findViewById(R.id.progressMessage).setVisibility(View.GONE);
        bookmarksContainer.setVisibility(View.VISIBLE);
        updateButtons();
    }

    @Override
    public final void showBookmarkMode() {
        hideKeyboard();
        // The done value 0 passed here is overridden by showMode.
        showMode(0, View.GONE, 0, R.string.collections);
    }

    @Override
    public final void refreshCollections() {
        disposables.add(presenter.fetchCollections(true).map(ResponseMapper.SORTED_COPY).subscribeOn(ho.a_2.a()).subscribe(new app.callbacks4.ListenerDispatcher(this, 7), new app.callbacks.CallbackDispatcher(this, 3)));
    }

    /**
     * Builds a new list, in the same order, holding only the collections that are not read-only.
     * The input is left unchanged, and an empty input gives an empty list.
     */
    public final List<Collection> filterWritable(final List<Collection> list) {
        List<Collection> result = new ArrayList<>();
        Iterator<Collection> iterator = list.iterator();
        while (iterator.hasNext()) {
            Collection collections = iterator.next();
            if (!collections.isReadOnly()) {
                result.add(collections);
            }
        }
        return result;
    }

    @Override
    public final void dismissDialog() {
        this.dismiss();
    }

    /**
     * Declares no methods; the listener field only holds an instance of it.
     */
    public interface Callback {
    }

}
