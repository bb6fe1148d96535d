/*
 * Gives each subscriber one list, after walking the items and giving every ArticleEntry article
 * that lacks a region one found by the provider's layout manager. It emits once, then completes.
 */
package emitters;

import java.util.List;

import app.article2.Article;
import app.callbacks.SocialProfileProvider;
import feed.ArticleEntry;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/** Emits a profile feed's list once each of the provider's articles without a region has one from its layout. */
public final class EmitterCallback implements ObservableOnSubscribe<List> {
    public final SocialProfileProvider provider;
    public final List items;
    public final List list;
    public final int mode;

    public EmitterCallback(SocialProfileProvider provider, List items, List list, int mode) {
        this.provider = provider;
        this.items = items;
        this.list = list;
        this.mode = mode;
    }

    @Override
    public void subscribe(ObservableEmitter<List> emitter) {
        // Items that are not ArticleEntry are skipped. A region that is already set stays as it
        // is, so a later subscription only looks up articles that still have none, including any
        // whose lookup gave null.
        for (Object item : items) {
            if (item instanceof ArticleEntry) {
                Article article = ((ArticleEntry) item).article;
                if (article.region == null) {
                    article.region = provider.layoutManager.findRegion(article);
                }
            }
        }
        // The list is emitted after the walk, not as items change. An exception from findRegion
        // ends the stream with onError instead.
        emitter.onNext(list);
        emitter.onComplete();
    }
}
