package app.articlelist;

import android.util.Pair;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.article.ui.ArticleViewHolder;
import app.article.ui.FeedViewHolderFactory;
import app.article2.Article;
import app.callbacks.BaseFeed;
import app.payment.ResultConsumer;
import app.reading.articlepopup.ArticleViewMode;
import config.Config;
import feed.ArticleEntry;
import feed.FeedItem;
import hubitems.HubListItem;
import layout.ArticleLayoutManager;
import listeners.ArticleListener2;
import params.ExtraParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a feed into a list of article rows. Rows are the feed's items, or a HubListItem standing for
 * the hub shown in place of an empty feed; one footer row follows them (loading, empty or end).
 */
public class ArticleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int TYPE_LOADING = -2, TYPE_LOADING_FULL = -3, TYPE_EMPTY = 5, TYPE_END = 6;

    public final BaseFeed dataProvider;
    public final FeedViewHolderFactory holderFactory;
    public final ArticleListener2 listener;
    public final ExtraParams extraParams;
    public ArticleLayoutManager layoutManager;
    public final ArticleViewMode mode;
    public final Runnable onDataChanged;
    public final Runnable onError;
    public Object hubData;
    public final ArrayList<Object> items = new ArrayList<>();
    public final Pager pager = new Pager();
    public final io.a_2 disposables = new io.a_2();
    public final io.a_2 pageDisposables = new io.a_2();
    public final dp.b_2<Pair<Integer, Integer>> insertedRanges = new dp.b_2<>();
    public boolean loading;
    public Runnable pendingAction;
    public int selectedPosition;
    boolean emptyView;
    boolean hasMore = true;
    int footerType;
    RecyclerView list;

    /** The feed's paging state as the page callback reads it. */
    public final class Pager {
        public boolean isComplete() {
            return !hasMore || !dataProvider.hasMore();
        }

        public List<FeedItem> getItems() {
            return dataProvider.getItems();
        }
    }

    public ArticleListAdapter(BaseFeed feed, ArticleListener2 listener, ExtraParams extraParams, ArticleLayoutManager layoutManager, ArticleViewMode mode, Runnable onDataChanged) {
        this(feed, new FeedViewHolderFactory(), listener, extraParams, layoutManager, mode, true, onDataChanged, null, null);
    }

    /**
     * With setupNow the first page is requested right after the owner has taken the adapter (its
     * data-changed callback reads the owner's adapter); otherwise the owner calls setup().
     */
    public ArticleListAdapter(BaseFeed feed, FeedViewHolderFactory holderFactory, ArticleListener2 listener, ExtraParams extraParams, ArticleLayoutManager layoutManager, ArticleViewMode mode, boolean setupNow, Runnable onDataChanged, Runnable onError, Object hubData) {
        this.dataProvider = feed;
        this.holderFactory = holderFactory;
        this.listener = listener;
        this.extraParams = extraParams;
        this.layoutManager = layoutManager;
        this.mode = mode;
        this.onDataChanged = onDataChanged;
        this.onError = onError;
        this.hubData = hubData;
        if (setupNow) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(this::setup);
        }
        // Rows put in front of the footer while it is the list's only row stayed above it, out of sight (the list keeps
        // its first drawn row in place, and a loading footer fills the list): the list then shows them from its top.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (positionStart == 0 && itemCount == items.size() && footerType != 0 && list != null) list.scrollToPosition(0);
            }
        });
    }

    public void setup() {
        dataProvider.onAttached();
        refresh(true);
    }

    /** A reset starts the feed again from its first page; the rows are replaced when it arrives. */
    public void refresh(boolean reset) {
        if (reset) {
            pageDisposables.clear();
            dataProvider.reset();
            loading = false;
        }
        load(reset);
    }

    void load(boolean reset) {
        if (loading) {
            return;
        }
        loading = true;
        updateFooter();
        pageDisposables.add(dataProvider.loadFeed().subscribeOn(cp.a_2.c).observeOn(ho.a_2.a())
                .subscribe(new ResultConsumer(this, reset, 2), this::onLoadFailed));
    }

    void onLoadFailed(Throwable error) {
        mu.a_2.a.d(error);
        loading = false;
        updateFooter();
        if (onError != null) {
            onError.run();
        }
    }

    /** With false no further page is asked for, whatever the feed says. */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        updateFooter();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void clearItems() {
        items.clear();
    }

    public void showEmptyView(boolean show, boolean reset) {
        loading = false;
        emptyView = show;
        if (reset) {
            footerType = 0;
            notifyDataSetChanged();
        }
        updateFooter();
    }

    /** Drops a loading footer so that the rows of a new page follow the last row directly. */
    public void hideProgress() {
        if (footerType == TYPE_LOADING || footerType == TYPE_LOADING_FULL) {
            footerType = 0;
            notifyItemRemoved(items.size());
        }
    }

    public void updateFooter() {
        int type = loading ? (items.isEmpty() ? TYPE_LOADING_FULL : TYPE_LOADING)
                : emptyView && items.isEmpty() ? TYPE_EMPTY
                : pager.isComplete() ? (items.isEmpty() ? 0 : TYPE_END) : TYPE_LOADING;
        if (type != footerType) {
            if (footerType == 0) {
                footerType = type;
                notifyItemInserted(items.size());
            } else if (type == 0) {
                footerType = 0;
                notifyItemRemoved(items.size());
            } else {
                footerType = type;
                notifyItemChanged(items.size());
            }
        }
        if (onDataChanged != null) {
            onDataChanged.run();
        }
    }

    /** The feed item a row shows; footer positions give null. */
    public FeedItem itemAt(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        Object row = items.get(position);
        Object item = row instanceof HubListItem ? ((HubListItem) row).value
                : row instanceof flow.ViewFlowBlock && ((flow.ViewFlowBlock) row).block instanceof FeedItem ? ((flow.ViewFlowBlock) row).block : row;
        return item instanceof FeedItem ? (FeedItem) item : null;
    }

    /** The feed items of the rows, in list order. */
    public List<FeedItem> getData() {
        List<FeedItem> data = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            data.add(itemAt(i));
        }
        return data;
    }

    /** The row at the position as a flow block; a plain feed item is the block itself. */
    public flow.ViewFlowBlock getListItem(int position) {
        Object row = items.get(position);
        return row instanceof flow.ViewFlowBlock ? (flow.ViewFlowBlock) row : new flow.ViewFlowBlock(itemAt(position));
    }

    public int getPosition(Article article) {
        for (int i = 0; i < items.size(); i++) {
            FeedItem item = itemAt(i);
            if (item instanceof ArticleEntry && ((ArticleEntry) item).article == article) {
                return i;
            }
        }
        return -1;
    }

    /** Rows take the whole width of a two-column grid, except article cards on tablets. */
    public int getSpanSize(int position) {
        FeedItem item = itemAt(position);
        return item instanceof ArticleEntry && Config.isTablet() ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        return items.size() + (footerType != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= items.size()) {
            return footerType;
        }
        // a flow row is drawn as its own type says (the search lists set it on their article rows)
        FeedItem item = items.get(position) instanceof flow.ViewFlowBlock ? (FeedItem) items.get(position) : itemAt(position);
        return item != null ? item.viewType() : Integer.MAX_VALUE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holderFactory.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setSelected(position == selectedPosition);
        ((ArticleViewHolder) holder).bind(dataProvider.service, itemAt(position), listener, extraParams, layoutManager, mode);
        // Reaching the footer asks for the next page, after this layout pass.
        if (position == items.size() && !loading && !emptyView && !pager.isComplete()) {
            holder.itemView.post(this::onLoadMore);
        }
    }

    /** Asks for the next page; a list that pages by other means (the search's results) asks in its own way. */
    public void onLoadMore() {
        load(false);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        list = recyclerView;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ((ArticleViewHolder) holder).onViewRecycled();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        dataProvider.onDetached();
        pageDisposables.clear();
        disposables.clear();
        loading = false;
    }
}
