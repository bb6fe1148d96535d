/*
 * Publication adapter for a featured row that mixes publication cells, a sized MoreView cell and
 * calendar cells. Publication rows go through the base class, and each model is built as a
 * CopyBitmapItem sized to pageSize and carrying itemFlag. Thumbnail views get a control panel
 * setting from resources plus an elevation. Calendar rows skip base binding; instead they are
 * dimmed or not and given a click listener.
 */
package app.publications3;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import au.com.pacificmags.digital.diabeticliving.R;

import app.download.ui.NewspaperOpenHandler;
import app.download.ui.CopyBitmapItem;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.home.thumbnail.view.MoreView;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;

import config.Config;


import app.callbacks3.DispatchingClickListener;

import app.model.newspaper.Publication;

import app.hub2.BasePublicationAdapter;
import app.hub2.HubAdapter;

import tp.Intrinsics;

import app.core.InterestCellBinder;

public final class FeaturedCalendarAdapter extends BasePublicationAdapter {

    public final boolean itemFlag;

    public ClickListener clickListener;

    public interface ClickListener {
        void onClick(View calendarView);
    }

    public FeaturedCalendarAdapter(String baseUrl, Point pageSize, io.a_2 subscription, boolean itemFlag, NewspaperFilter.Mode mode) {
        // Java runs super first, so the base constructor receives baseUrl, pageSize, subscription
        // and mode before these null checks run. The fixed true, null and 96 are passed for every
        // instance.
        super(baseUrl, pageSize, true, subscription, mode, null, 96);
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        Intrinsics.checkNotNullParameter(pageSize, "pageSize");
        Intrinsics.checkNotNullParameter(subscription, "subscription");
        Intrinsics.checkNotNullParameter(mode, "mode");
        this.itemFlag = itemFlag;
    }

    @Override
    public final NewspaperOpenHandler buildPublicationModel(Publication newspaper) {
        Intrinsics.checkNotNullParameter(newspaper, "newspaper");
        // Splits pageSize into width x and height y; for example, a 200 by 300 point gives 200 and
        // 300.
        return new CopyBitmapItem(newspaper, this.subscription, this.baseUrl, this.pageSize.x, this.pageSize.y, this.showTitles, this.itemFlag);
    }

    @Override
    public final View createView(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Only view type 17 gets a MoreView; every other type is created by the base class.
        if (viewType != 17) {
            return super.createView(parent, viewType);
        }
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        MoreView moreView = new MoreView(context, null);
        View findViewById = moreView.findViewById(R.id.thumbnail);
        // The inner thumbnail gets the same pixel width and height that buildPublicationModel
        // passes to each CopyBitmapItem.
        findViewById.getLayoutParams().width = this.pageSize.x;
        findViewById.getLayoutParams().height = this.pageSize.y;
        return moreView;
    }

    @Override
    public final ThumbnailView createThumbnailView(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ThumbnailView createThumbnailView = super.createThumbnailView(parent);
        createThumbnailView.setShowControlPanel(createThumbnailView.getResources().getBoolean(R.bool.publications_featured_cell_show_control_panel));
        // Elevation is 4 scaled by Config.density and truncated to int; for example, density 2.75
        // gives 11.0 and then 11.
        createThumbnailView.findViewById(R.id.thumbnail_frame).setElevation((int) (4 * Config.density));
        return createThumbnailView;
    }

    @Override
    public final void onBindViewHolder(HubAdapter.HubViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Calendar items bypass base binding entirely; every other item type goes through it.
        if (!(((HubItemView) getItem(position)) instanceof HubItemView.Calendar)) {
            super.onBindViewHolder(holder, position);
        } else {
            // Alpha is 1.0 when InterestCellBinder.isEnabled() returns true and 0.5 otherwise. The
            // click listener is set in both cases, so a dimmed calendar cell stays clickable.
            holder.itemView.setAlpha(InterestCellBinder.isEnabled() ? 1.0f : 0.5f);
            // A new listener is created on each bind and replaces whatever the recycled view held.
            holder.itemView.setOnClickListener(new DispatchingClickListener(this, 10));
        }
    }
}
