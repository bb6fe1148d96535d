/*
 * Adapts a list of hub sections to a vertical RecyclerView. submitList or bindSections replaces
 * the held rows and refreshes everything, and getItemViewType takes each row's own type.
 * onCreateViewHolder builds a view to match that type, and onBindViewHolder fills it according to
 * the row's class. Row types 5 to 8 become horizontal lists that bindRow fills with a fresh
 * publication adapter on every bind, using the stored base url, the subscription and the thumbnail
 * sizes read by bindSections. Other rows get a header, books, categories, filters or banners view,
 * plus a listener wrapper built around this presenter.
 */
package app.hub2;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import filters.FilterItem;
import app.model.newspaper.Category;
import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.view.BannersView;
import com.evsanor.pressreader.android.publications.view.BooksRowView;
import com.evsanor.pressreader.android.publications.view.CategoriesView;
import com.evsanor.pressreader.android.publications.view.FeaturedPublicationsHeaderView;
import com.evsanor.pressreader.android.publications.view.FilterButtonsView;
import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * The sections of the publications hub, one row per section: headers, rows of publications, books,
 * categories, filters and banners. Clicks in any row go to the listener set at click time.
 */
public class HubPresenter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callbacks for everything a hub row can report; the wrappers set in onBindViewHolder are
     * given the presenter itself, not a listener value.
     */
    public interface HubListener {
        void onHubItemClick(HubItem item);

        void onShowAllPublications(HubItem.NewspaperFilter filter);

        void onBannerClick(String id, String link);

        void onFilterClicked(FilterItem filter, View itemView);

        void onBookClick(Book book);

        void onLoadMore(String continuationToken);

        void onCategorySelected(Category category, NewspaperFilter filter);
    }

    public HubListener listener;
    /**
     * Holds only HubItemView rows, in display order; the position in every adapter callback
     * indexes into this list.
     */
    public final List<HubItemView<?>> items = new ArrayList<>();
    public final String baseUrl;
    /**
     * Passed on unchanged, together with baseUrl, to each row adapter built in bindRow.
     */
    public final io.a_2 subscription;
    /**
     * Cell size for ordinary publication rows. It stays (0, 0) until bindSections runs, so rows
     * bound after only submitList get a zero size.
     */
    Point pageSize = new Point();
    /**
     * Cell size for featured rows, filled by bindSections from the featured dimensions.
     */
    Point featuredSize = new Point();

    public HubPresenter(String baseUrl, io.a_2 subscription) {
        this.baseUrl = baseUrl;
        this.subscription = subscription;
    }

    /** Shows the given sections in place of the current ones; entries that are not hub rows are skipped. */
    public void submitList(List<?> sections) {
        // The list is cleared first so it is replaced, not appended to. For example, sections
        // [header, "x", row] leave items [header, row].
        items.clear();
        for (Object section : sections) {
            if (section instanceof HubItemView) {
                items.add((HubItemView<?>) section);
            }
        }
        // There is no diffing: every visible row is rebound, and each row of thumbnails gets a new
        // adapter.
        notifyDataSetChanged();
    }

    /** As submitList, with the thumbnail sizes taken from the context's resources first. */
    public void bindSections(List<?> sections, Context context) {
        // The sizes are set before submitList so that the rebind it triggers builds row adapters
        // with the current dimensions.
        pageSize.set(context.getResources().getDimensionPixelSize(R.dimen.publications_publication_cell_width),
                context.getResources().getDimensionPixelSize(R.dimen.publications_publication_cell_height));
        featuredSize.set(context.getResources().getDimensionPixelSize(R.dimen.publications_featured_cell_width),
                context.getResources().getDimensionPixelSize(R.dimen.publications_featured_cell_height));
        submitList(sections);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This number is the viewType that onCreateViewHolder switches on, so it must agree with
        // the row class tested in onBindViewHolder.
        return items.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view;
        switch (viewType) {
            case 1:
                view = new TextView(context);
                break;
            case 2:
                view = new PublicationsHeaderView(context, null);
                break;
            case 3:
                view = new FeaturedPublicationsHeaderView(context, null);
                break;
            // All four types share one view: a horizontal list whose adapter is set later, in
            // bindRow.
            case 5: case 6: case 7: case 8: {
                RecyclerView row = new RecyclerView(context);
                row.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                view = row;
                break;
            }
            case 9:
                view = new BooksRowView(context, null);
                break;
            case 10:
                view = new CategoriesView(context, null);
                break;
            case 11:
                view = new FilterButtonsView(context, null);
                break;
            case 12:
                view = new BannersView(context, null);
                break;
            case 16:
                // The cell is inflated against the parent without being attached, which gives it
                // layout params from its layout file.
                view = LayoutInflater.from(context).inflate(R.layout.pr_loading_cell, parent, false);
                break;
            default:
                // Rows this list does not draw take no space.
                view = new FrameLayout(context);
        }
        // Only views built in code lack params here. They get full width and wrap their height,
        // while the inflated loading cell keeps its own params.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new HubAdapter.HubViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch casts holder.itemView to the view made for this row's type; a row whose
        // class and type disagree fails with a ClassCastException.
        HubItemView<?> item = items.get(position);
        View view = holder.itemView;
        // Only the text of the header's first entry is shown.
        if (item instanceof HubItemView.TextHeader) {
            ((TextView) view).setText(((HubItemView.TextHeader) item).firstItem().text);
        } else if (item instanceof HubItemView.PublicationsHeader) {
            HubItemView.PublicationsHeader header = (HubItemView.PublicationsHeader) item;
            PublicationsHeaderView headerView = (PublicationsHeaderView) view;
            headerView.updateHeader(header.title, header.seeAll, header.isNew, header.standout);
            // A new listener wrapper is set on each bind, so a recycled header reports the row it
            // shows now.
            headerView.setListener(new PublicationsHeaderListener(this, item));
        } else if (item instanceof HubItemView.FeaturedPublicationsHeader) {
            FeaturedPublicationsHeaderView headerView = (FeaturedPublicationsHeaderView) view;
            headerView.bind((HubItemView.FeaturedPublicationsHeader) item);
            headerView.setListener(new FeaturedHeaderListener(this, item));
        } else if (item instanceof HubItemView.PublicationsSection || item instanceof HubItemView.FeaturedContentRow) {
            // Both row classes become a horizontal thumbnail list that bindRow rebuilds from
            // scratch.
            bindRow((RecyclerView) view, item);
        } else if (item instanceof HubItemView.Books) {
            BooksRowView booksView = (BooksRowView) view;
            // A book click goes through a BookSelectAction around the presenter, while row-level
            // clicks go through a separate BooksRowListener.
            booksView.bind((HubItemView.Books) item, new BookSelectAction(this));
            booksView.setListener(new BooksRowListener(item, this));
        } else if (item instanceof HubItemView.Categories) {
            CategoriesView categoriesView = (CategoriesView) view;
            categoriesView.bind(((HubItemView.Categories) item).getItems());
            categoriesView.setListener(new CategoryFilterListener(this));
        } else if (item instanceof HubItemView.Filters) {
            FilterButtonsView filtersView = (FilterButtonsView) view;
            filtersView.bind(((HubItemView.Filters) item).getItems());
            filtersView.setListener(new FilterClickListener(this));
        } else if (item instanceof HubItemView.BannerSection) {
            BannersView bannersView = (BannersView) view;
            bannersView.bind(((HubItemView.BannerSection) item).getItems());
            bannersView.setListener(new BannersListener(this));
        }
    }

    /** A horizontal row of thumbnails: publications, or featured documents with their placeholders. */
    void bindRow(RecyclerView row, HubItemView<?> item) {
        // Featured rows get featuredSize and Featured mode; every other row gets pageSize and All
        // mode.
        boolean featured = item instanceof HubItemView.FeaturedPublications || item instanceof HubItemView.FeaturedContentRow;
        NewspaperFilter.Mode mode = featured ? NewspaperFilter.Mode.Featured : NewspaperFilter.Mode.All;
        // A new adapter is made on each bind, so nothing from the row previously shown in this
        // view is carried over.
        BasePublicationAdapter adapter = new BasePublicationAdapter(baseUrl, featured ? featuredSize : pageSize, true, subscription, mode, null, null);
        List<HubItemView<?>> cells = new ArrayList<>();
        // Each entry is wrapped according to its class. For example, a FeaturedContentRow with
        // [document, newspaper, null] gives [FeaturedContentDocument, FeaturedContentNewspaper,
        // FeaturedContentPlaceholder].
        for (Object cell : item.getItems()) {
            if (cell instanceof HubItem.FeaturedDocumentItem) {
                cells.add(new HubItemView.FeaturedContentDocument((HubItem.FeaturedDocumentItem) cell));
            } else if (cell instanceof HubItem.Newspaper) {
                // A newspaper becomes a featured cell only in a FeaturedContentRow; in any other
                // row it is a plain Publication.
                cells.add(featured && item instanceof HubItemView.FeaturedContentRow
                        ? new HubItemView.FeaturedContentNewspaper((HubItem.Newspaper) cell)
                        : new HubItemView.Publication((HubItem.Newspaper) cell));
            } else {
                // Anything else, null included, keeps its place as a placeholder cell.
                cells.add(new HubItemView.FeaturedContentPlaceholder());
            }
        }
        adapter.submitList(cells);
        row.setAdapter(adapter);
    }
}
