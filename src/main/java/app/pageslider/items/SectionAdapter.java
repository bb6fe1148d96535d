/*
 * RecyclerView adapter listing the controller's sections (pendingLoads) as labelled entries. At
 * construction it measures every section label with a throwaway holder. It stores the width on
 * tablets and the height on other devices in measuredSize, and adds each one to totalSize. Binding
 * marks a section selected when it contains the current page and colours its title to match.
 * Subclasses implement onSectionBound.
 */
package app.pageslider.items;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.article2.Page;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.pageslider.PageSliderController;

import config.Config;

import java.util.List;

public abstract class SectionAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final PageSliderController slider;

    public int totalSize;
    public final com.braze.ui.inappmessage.factories.ClickListeners listener = new com.braze.ui.inappmessage.factories.ClickListeners(this, 16);

    public SectionAdapter(Context context, PageSliderController slider) {
        this.context = context;
        this.slider = slider;
        measureSections();

        setHasStableIds(true);
    }

    /**
     * Reuses one holder, inflated without a parent, for every section, so each measurement depends
     * only on the label text; totalSize is reset to 0 first, so calling this again after
     * pendingLoads changes gives a fresh sum.
     */
    public final void measureSections() {

        totalSize = 0;

        final Point screenSize = Config.getScreenSize(context);
        final ScrollFadeHolder holder = new ScrollFadeHolder(LayoutInflater.from(context).inflate(R.layout.page_slider_section, null), null);
        holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final List<SectionItem> items = slider.pendingLoads;

        for (SectionItem item : items) {
            holder.config = item;
            holder.titleText.setText(item.label);
            holder.itemView.setTag(holder);
            if (Config.isTablet()) {
                // Tablets measure without constraint and record the width; other devices cap the
                // width at the screen width and record the height, e.g. on a 1080 px wide screen a
                // long label wraps at 1080 px and its wrapped height is stored.
                holder.itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                item.measuredSize = holder.itemView.getMeasuredWidth();
            } else {
                holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(screenSize.x, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
                item.measuredSize = holder.itemView.getMeasuredHeight();
            }
            totalSize += item.measuredSize;
        }
    }

    public final SectionItem getSection(int position) {
        return slider.pendingLoads.get(position);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final int getItemCount() {
        return slider.pendingLoads.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ScrollFadeHolder holder = (ScrollFadeHolder)viewHolder;

        holder.config = slider.pendingLoads.get(i);
        holder.titleText.setText(holder.config.label);
        holder.itemView.setTag(holder);

        final Page currentPage = slider.findCurrentPage();

        // selected lives on the SectionItem itself and is recomputed from the current page on
        // every bind.
        holder.config.selected = holder.config.containsPage(currentPage);
        holder.rootView.setSelected(holder.config.selected);
        holder.titleText.setTextColor(holder.config.selected? ScrollFadeHolder.primaryColor : ScrollFadeHolder.secondaryColor);

        holder.applyScrollFade();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Unlike the measuring holder, these holders get the parent and share one click listener.
        ScrollFadeHolder holder = new ScrollFadeHolder(LayoutInflater.from(context).inflate(R.layout.page_slider_section, null), viewGroup);
        holder.itemView.setOnClickListener(listener);
        return holder;
    }

    abstract public void onSectionBound(ScrollFadeHolder sectionViewHolder);
}
