package app.article.ui;

import android.view.View;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.layout.ArticleSource;
import com.evsanor.pressreader.android.reading.nativeflow.views.PageSetView;

import app.api.PageSetApi;
import app.api.ServiceTask;
import app.auth.ResponseConsumer;
import app.content.PageSet;
import app.feed.PageSetFeedItem;
import app.reading.articlepopup.ArticleViewMode;
import catalog.ForwardingConsumer;
import feed.FeedItem;
import layout.ArticleLayoutManager;
import listeners.ArticleListener2;
import lk.ArticleRequest;
import params.ExtraParams;
import schedulers.SchedulerProvider;

/** A page set row of the article feed: its source's name over the page thumbnails. */
public class ArticlePageSetHolder extends ArticleViewHolder {
    public final TextView statusView;
    public final PageSetView pagesFrame;
    public Service service;
    public PageSet pageSet;

    public ArticlePageSetHolder(View view) {
        super(view);
        statusView = view.findViewById(R.id.status);
        pagesFrame = view.findViewById(R.id.pages_frame);
    }

    @Override
    public void bind(Service service, FeedItem item, ArticleListener2 listener, ExtraParams extra,
                     ArticleLayoutManager layoutManager, ArticleViewMode mode) {
        this.service = service;
        pageSet = ((PageSetFeedItem) item).pageSet;
        pagesFrame.bindPages(pageSet.pages, pageSet.metadata, false, true, listener, layoutManager);
    }

    /** Shows the page set as coming from source, laid out right to left when isRtl. */
    public void bind(ArticleSource source, boolean isRtl, ArticleListener2 listener, ArticleLayoutManager layoutManager) {
        statusView.setText(source.getName());
        pagesFrame.bindPages(pageSet.pages, pageSet.metadata, isRtl, true, listener, layoutManager);
    }

    /** Binds the row as coming from the request's source; with fetchDirection the reading direction is read first, falling back to left to right. */
    public void loadPage(ArticleRequest request, boolean fetchDirection, ArticleListener2 listener, ArticleLayoutManager layoutManager) {
        if (!fetchDirection) {
            bind(request.source, false, listener, layoutManager);
            return;
        }
        PageSetApi.getPageSet(service, pageSet.remoteId).o(new ServiceTask(service, 4)).u(SchedulerProvider.mainThread())
                .B(new ResponseConsumer(this, request.source, listener, layoutManager, 1), new ForwardingConsumer(this, request, listener, layoutManager, 2));
    }
}
