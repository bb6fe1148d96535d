/*
 * Hub adapter for the publication details screen. It adds two header rows to the base hub rows:
 * auto-download (view type 14) and service selection (view type 15). Header rows are bound to view
 * model LiveData through the lifecycle owner, and their observers are removed when the rows are
 * recycled. All other rows defer to HubAdapter. Publication rows are built as PublicationItem with
 * this adapter's singleIssue and compact flags, and thumbnails can show the date in place of the
 * title.
 */
package app.hub2;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import config.Config;
import app.core.Resource;
import java.util.Collections;
import app.model.newspaper.Publication;
import app.publications.hub.PublicationDetailsViewModel;
import app.download.ui.NewspaperOpenHandler;
import app.catalog.item.PublicationItem;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;

public final class PublicationDetailsAdapter extends HubAdapter {

    public final LifecycleOwner lifecycleOwner;
    public final PublicationDetailsViewModel viewModel;
    public final boolean singleIssue;
    public final boolean replaceTitleWithDate;
    public final boolean compact;

    public PublicationDetailsAdapter(Point pageSize, io.a_2 subscriptions, LifecycleOwner lifecycleOwner, PublicationDetailsViewModel viewModel, boolean singleIssue, NewspaperFilter.Mode mode, boolean replaceTitleWithDate, boolean compact) {
        // viewModel.lastQuery fills the first HubAdapter argument, the one through which
        // BasePublicationAdapter passes its baseUrl. The book opener and repository are both null.
        super(viewModel.lastQuery, pageSize, false, subscriptions, mode, null, null);
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
        this.singleIssue = singleIssue;
        this.replaceTitleWithDate = replaceTitleWithDate;
        this.compact = compact;
    }

    @Override
    public final NewspaperOpenHandler buildPublicationModel(Publication newspaper) {
        // pageSize.x and pageSize.y give the item's width and height. subscription, baseUrl,
        // showTitles and showLabels are inherited HubAdapter fields.
        return new PublicationItem(singleIssue, viewModel, newspaper, subscription, baseUrl, pageSize.x, pageSize.y, showTitles, showLabels, compact);
    }

    @Override
    public final ThumbnailView createThumbnailView(ViewGroup parent) {
        ThumbnailView view = super.createThumbnailView(parent);
        view.setReplaceTitleWithDate(replaceTitleWithDate);
        return view;
    }

    @Override
    public final View createView(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            // PublicationDetailsHolder.unbind checks these same numbers, 14 and 15, so they must
            // change together.
            case 14:
                return Config.inflater(viewGroup).inflate(R.layout.publication_details_autodownload, viewGroup, false);
            case 15:
                return Config.inflater(viewGroup).inflate(R.layout.publication_details_service_selection, viewGroup, false);
            default:
                return super.createView(viewGroup, viewType);
        }
    }

    @Override
    public final void onBindViewHolder(HubViewHolder holder, int position) {
        // Headers are recognised by item class rather than view type. The holder casts hold
        // because onCreateViewHolder builds only PublicationDetailsHolder.
        HubItemView item = (HubItemView) getItem(position);
        if (item instanceof HubItemView.ServiceSelectionHeader) {
            ((PublicationDetailsHolder) holder).bindServiceSelection(viewModel, lifecycleOwner);
        } else if (item instanceof HubItemView.AutoDownloadHeader) {
            ((PublicationDetailsHolder) holder).bindSubscribe(viewModel, lifecycleOwner);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public final void onViewRecycled(HubViewHolder holder) {
        // Header observers are removed here so a recycled holder stops updating from the view
        // model. unbind ignores all other view types.
        super.onViewRecycled(holder);
        ((PublicationDetailsHolder) holder).unbind(viewModel, lifecycleOwner);
    }

    @Override
    public final HubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PublicationDetailsHolder(createView(parent, viewType));
    }

    /** While loading with no rows yet, the loading cell stands in their place. */
    public final void updateStatus(Resource<?> status) {
        // Nothing happens if rows are already present or the status is not loading. For example, a
        // refresh while 5 rows are shown keeps those rows.
        if (status instanceof Resource.Loading && getItemCount() == 0) {
            submitList(Collections.singletonList(new HubItemView.Loader()));
        }
    }
}
