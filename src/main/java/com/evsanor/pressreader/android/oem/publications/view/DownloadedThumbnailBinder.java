/*
 * A two-argument Kotlin function object, made for one adapter row, that binds the thumbnail of one
 * downloaded issue. When invoked with an IssuesViewModel and the item list, it takes the item at
 * the captured position. It wraps that item in a LibraryItemViewModel together with the adapter's
 * subscription and the model's query, thumbnail size, selection and loading state, then binds the
 * result to the holder's thumbnail view.
 */
package com.evsanor.pressreader.android.oem.publications.view;

import app.core.RadioItem;

import app.issues.IssuesViewModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import app.download.ui.LibraryItemViewModel;

public final class DownloadedThumbnailBinder extends Lambda
    implements Function2 {
    public final DownloadedView.DownloadsAdapter.ViewHolder holder;
    public final int position;
    public final DownloadedView.DownloadsAdapter downloadedView;

    public DownloadedThumbnailBinder(DownloadedView.DownloadsAdapter.ViewHolder viewHolder, int position, DownloadedView.DownloadsAdapter adapter) {
        // super(2) gives Kotlin's Lambda base class the arity of two.
        super(2);
        this.holder = viewHolder;
        this.position = position;
        this.downloadedView = adapter;
    }

    @Override
    public final Object invoke(Object model, Object items) {
        IssuesViewModel theModel = (IssuesViewModel) model;
        List theItems = (List) items;
        tp.i_2.f(theModel, "theModel");
        tp.i_2.f(theItems, "theItems");
        // position must be a valid index into the list, because List.get throws for an
        // out-of-range value.
        RadioItem newspaper = (RadioItem) theItems.get(this.position);
        io.a_2 subscription = this.downloadedView.subscription;
        tp.i_2.f(newspaper, "newspaper");
        tp.i_2.f(subscription, "subscription");
        this.holder.thumbnail.bind(new LibraryItemViewModel(newspaper, subscription, theModel.query, theModel.thumbnailWidth, theModel.thumbnailHeight, theModel.selectedIssues, theModel.loadingState));
        // Returns Unit to meet the Function2 contract. The binding on the line above is the only
        // effect.
        return Unit.INSTANCE;
    }
}
