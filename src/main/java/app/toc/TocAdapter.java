/*
 * RecyclerView adapter for a table of contents in which each row shows one PageSection. A named
 * section shows its name and page range; an unnamed one shows a formatted page label and an empty
 * pages column. A row click reports its section to the SectionClickListener, and a section's
 * selected flag marks both texts of its row. sections is a public field with no setter, so
 * assigning it does not refresh the list by itself.
 */
package app.toc;

import kotlin.collections.CollectionsKt;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.article2.PageSection;

import au.com.pacificmags.digital.diabeticliving.R;

import com.braze.ui.widget.c_2;


import java.util.Arrays;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import tp.Intrinsics;

public final class TocAdapter extends RecyclerView.Adapter {
    public final SectionClickListener listener;
    /**
     * Read by position on every bind; it starts as an empty list, so getItemCount() is 0 until
     * assigned.
     */
    public List<PageSection> sections;

    public interface SectionClickListener {
        void onSectionClick(PageSection pageSection);
    }

    public TocAdapter(SectionClickListener sectionClickListener) {
        this.listener = sectionClickListener;
        this.sections = CollectionsKt.emptyList();
    }

    @Override
    public final int getItemCount() {
        return this.sections.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TocItemViewHolder tocItemViewHolder = (TocItemViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(tocItemViewHolder, "holder");
        PageSection section = this.sections.get(i);
        SectionClickListener sectionListener = this.listener;
        Intrinsics.checkNotNullParameter(section, "section");
        Intrinsics.checkNotNullParameter(sectionListener, "listener");
        String title = section.startPage.sectionName;
        // Becomes 1 only when the section starts and ends on the same page number; the 0 and 1
        // cases pick the page text below.
        int singlePage = 0;
        // Untitled sections show the formatted page number instead of a title
        if (title == null || title.length() == 0) {
            View titleView = tocItemViewHolder.titleView;
            if (titleView != null) {
                Context context = titleView.getContext();
                if (context != null) {
                    // The pages column is cleared as well, so a reused row does not keep the range
                    // of its previous section.
                    String format = context.getString(R.string.toc_page_number);
                    if (format != null) {
                        TextView titleText = tocItemViewHolder.titleView;
                        String text = String.format(format, Arrays.copyOf(new Object[]{section.startPage.label}, 1));
                        Intrinsics.checkNotNullExpressionValue(text, "format(format, *args)");
                        titleText.setText(text);
                    }
                }
            }
            TextView pagesView = tocItemViewHolder.pagesView;
            if (pagesView != null) {
                pagesView.setText("");
            }
        } else {
            TextView titleView = tocItemViewHolder.titleView;
            if (titleView != null) {
                titleView.setText(section.startPage.sectionName);
            }
            TextView pagesView = tocItemViewHolder.pagesView;
            if (pagesView != null) {
                int startNumber = section.startPage.number;
                // Example: start 12 and end 12 show "12"; start 12 and end 15 show "12 - 15".
                if (startNumber == section.endPage.number) {
                    singlePage = 1;
                }
                String pages;
                if (singlePage == 1) {
                    pages = String.valueOf(startNumber);
                } else {
                    if (singlePage != 0) {
                        throw new NoWhenBranchMatchedException();
                    }
                    pages = section.startPage.number + " - " + section.endPage.number;
                }
                pagesView.setText(pages);
            }
        }
        // A new listener built from the listener and this section is set on each bind, replacing
        // the one left from the holder's previous section.
        tocItemViewHolder.itemView.setOnClickListener(new c_2(sectionListener, section, 9));
        TextView titleView = tocItemViewHolder.titleView;
        if (titleView != null) {
            // Selection is set on every bind, whether true or false, so reused rows take the
            // current section's state.
            titleView.setSelected(section.selected);
        }
        TextView pagesView = tocItemViewHolder.pagesView;
        if (pagesView != null) {
            pagesView.setSelected(section.selected);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        TocItemViewHolder.Companion companion = TocItemViewHolder.Companion;
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.toc_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new TocItemViewHolder(inflate);
    }
}
