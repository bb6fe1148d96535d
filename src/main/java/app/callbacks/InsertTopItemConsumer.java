/*
 * Puts a header entry for the owner's article at the top of a loaded feed list when insertHeader
 * is set. accept works on a copy of the article: it empties the related and sections lists, zeroes
 * pageCount, then inserts the entry at index 0. The incoming list is changed in place, so it must
 * allow insertion.
 */
package app.callbacks;

import app.article2.Article;
import feed.ArticleEntry;
import feed.FeedItem;

import java.util.List;

public final class InsertTopItemConsumer implements io.reactivex.functions.Consumer {

	public final SimilarStoriesFeed owner;
	public final boolean insertHeader;

	public InsertTopItemConsumer(SimilarStoriesFeed owner, boolean insertHeader) {
		this.owner = owner;
		this.insertHeader = insertHeader;
	}

	@Override
	public final void accept(Object complete) {
		List<FeedItem> data = (List<FeedItem>) complete;
		if (insertHeader) {
			Article article = this.owner.article.copy();
			if (article.related != null) {
				article.related.clear();
			}

			if (article.sections != null) {
				article.sections.clear();
			}
			article.pageCount = 0;
			ArticleEntry entry = new ArticleEntry(article);
			entry.viewType = 2;
			entry.sortKey = 101;
			data.add(0, entry);
		}
	}
}
