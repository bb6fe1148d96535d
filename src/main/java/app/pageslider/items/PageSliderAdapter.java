/*
 * RecyclerView adapter that lays out the controller's page groups as slider items. The constructor
 * measures every page width from decoded image bounds, gives the first and last groups a
 * half-padding gap and sums the total content width. Binding finds the current page and its
 * section, shows a section marker on a side whose page shares the current page's label and section
 * and continues it from its neighbour, and merges both labels into one shared text when the two
 * pages share a label. Subclasses supply onPageViewReady and may override createHolder.
 */
package app.pageslider.items;

import imaging.BitmapDecoder;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.article2.Page;
import app.callbacks3.ClickHandler;


import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.pageslider.PageSliderController;
import com.evsanor.pressreader.android.pageslider.PageSliderPageView;

public abstract class PageSliderAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final PageSliderController slider;

    public final ClickHandler clickListener = new ClickHandler(this, 14);

    public int contentWidth;

    public PageSliderAdapter(Context context, PageSliderController slider) {
        this.context = context;
        this.slider = slider;
        // Widths are written onto the PageItem objects in controller.pageGroups, so they are
        // recomputed each time an adapter is constructed.
        int size = slider.pageGroups.size();
        for (int i = 0; i < size; i++) {
            PageItem pageItem = slider.pageGroups.get(i);
            pageItem.leftWidth = pageItem.leftPage != null ? measurePage(pageItem.leftPage) : 0;
            pageItem.rightWidth = pageItem.rightPage != null ? measurePage(pageItem.rightPage) : 0;
            // Only the first and last groups get a gap of half the padding, e.g. a padding of 10
            // gives 5 at each end; inner groups get 0, and a lone group gets 5 once.
            pageItem.gap = (i == 0 || i == size - 1)? (int) (PageItem.PADDING / 2.0f) : 0;
        }

        // contentWidth adds onto its field default of 0 and is summed only here, so it matches the
        // groups as they were at construction.
        for (PageItem group : slider.pageGroups) {
            contentWidth += group.totalWidth();
        }

        setHasStableIds(true);
    }

    public int measurePage(Page page) {

        // The width is outWidth from bounds decoded for the publication's page at
        // PageSliderPageView.imageHeight.
        final BitmapFactory.Options bounds = BitmapDecoder.decodeBounds(page.issueLayout.getPublication(), page.number, PageSliderPageView.imageHeight);

        return bounds.outWidth;
    }

    public abstract void onPageViewReady(PageSliderPageView pageSliderPageView);

    public final PageItem getItem(int position) {
        return slider.pageGroups.get(position);
    }

    /**
     * Linear scan that returns the first group holding the page on either side, or -1 for null or
     * a page found in no group.
     */
    public final int indexOfPage(Page page) {
        if (page == null) {
            return -1;
        }

        int size = slider.pageGroups.size();
        for (int i = 0; i < size; i++) {
            PageItem pageItem = slider.pageGroups.get(i);
            if (page.equals(pageItem.leftPage) || page.equals(pageItem.rightPage)) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public final long getItemId(int i) {
        // Positions double as ids, so with stable ids enabled an id stays tied to a group only
        // while the group list keeps its order.
        return i;
    }
    @Override
    public final int getItemCount() {
        return slider.pageGroups.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        PageViewHolder holder = (PageViewHolder)viewHolder;
        final PageSliderController controller = slider;
        final PageItem pageItem = controller.pageGroups.get(i);
        final Page currentPage = controller.findCurrentPage();

        holder.item = pageItem;
        // Alphas and the double text are reset because recycled holders may carry state from a
        // previous position.
        holder.leftText.setAlpha(1.0f);
        holder.rightText.setAlpha(1.0f);
        holder.doubleText.setAlpha(1.0f);
        holder.doubleText.setText("");

        holder.leftPageView.bind(controller, holder.item.leftPage, currentPage);
        holder.rightPageView.bind(controller, holder.item.rightPage, currentPage);

        // The current page's section; a side shows its section marker only when its own page
        // resolves to this same section item.
        final SectionItem sectionItem = controller.findPendingLoad(currentPage);

        // The left marker shows when the left page has the current page's label, belongs to the
        // current section, and the page before it has the same non-empty label; its divider is
        // then hidden, and the divider is null-checked because the layout may lack it.
        if (pageItem.leftPage != null && currentPage != null && pageItem.leftPage.label.equals(currentPage.label) &&
            controller.findPendingLoad(pageItem.leftPage) == sectionItem &&
            !(pageItem.leftPage.getPrevious() == null) &&
            !TextUtils.isEmpty(pageItem.leftPage.getPrevious().label) &&
            pageItem.leftPage.getPrevious().label.equals(currentPage.label) ) {
            holder.leftSection.setVisibility(View.VISIBLE);
            if (holder.leftDivider != null) {
                holder.leftDivider.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.leftSection.setVisibility(View.INVISIBLE);
            if (holder.leftDivider != null) {
                holder.leftDivider.setVisibility(View.VISIBLE);
            }
        }

        // Mirror of the left rule, checking the page after the right page instead of the one
        // before.
        if (pageItem.rightPage != null && currentPage != null && pageItem.rightPage.label.equals(currentPage.label) &&
            controller.findPendingLoad(pageItem.rightPage) == sectionItem &&
            !(pageItem.rightPage.getNext() == null) &&
            !TextUtils.isEmpty(pageItem.rightPage.getNext().label) &&
            pageItem.rightPage.getNext().label.equals(currentPage.label) ) {
            holder.rightSection.setVisibility(View.VISIBLE);
            if (holder.rightDivider != null) {
                holder.rightDivider.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.rightSection.setVisibility(View.INVISIBLE);
            if (holder.rightDivider != null) {
                holder.rightDivider.setVisibility(View.VISIBLE);
            }
        }

        holder.bindText(pageItem.leftPage, holder.leftText);
        holder.bindText(pageItem.rightPage, holder.rightText);

        // When both pages share a label and either side text was made visible, the label is shown
        // once in doubleText and both side texts are hidden.
        if (pageItem.leftPage != null && pageItem.rightPage != null &&
            pageItem.leftPage.label.equals(pageItem.rightPage.label)) {
            final TextView textView = holder.doubleText;
            if (holder.leftText.getVisibility() == View.VISIBLE ||
                holder.rightText.getVisibility() == View.VISIBLE) {
                PageViewHolder.bindPageText(holder.item.leftPage, textView);

                textView.setVisibility(View.VISIBLE);
                holder.leftText.setVisibility(View.INVISIBLE);
                holder.rightText.setVisibility(View.INVISIBLE);
            } else {
                textView.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.doubleText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final PageViewHolder holder = createHolder();
        holder.leftPageView.setOnClickListener(clickListener);
        holder.rightPageView.setOnClickListener(clickListener);

        return holder;
    }

    public PageViewHolder createHolder() {
        // Inflated with a null parent, so no parent layout params are applied to the root view.
        return new PageViewHolder(LayoutInflater.from(context).inflate(R.layout.page_slider_pages, null));
    }
}
