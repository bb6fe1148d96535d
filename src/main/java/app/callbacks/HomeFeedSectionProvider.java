/*
 * Feeds one home-feed section from a category endpoint, paging by a numeric offset, 20 items per
 * request. The constructor builds the display title and appends the country name when the section
 * locale has a region part. load either replays the items already held, when offset is behind
 * them, or requests the next page and advances offset by the number of results. prepareItems then
 * runs an ImagePreloadTask, which attaches regions found through pager and preloads their images.
 */
package app.callbacks;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RequestBuilder;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import feed.ArticleEntry;
import feed.EndOfListItem;
import feed.FeedItem;
import json.JsonHelper;
import layout.ArticleLayoutManager;
import app.article.parse.ArticleParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class HomeFeedSectionProvider extends PagedProvider {

	public HomeFeedSection section;
	public final String locale;
	public final String localeCountry;
	public final String categoryId;

	public final Integer maxItems;
	public final String title;

	public ArticleLayoutManager pager;

	/**
	 * Count of elements fetched so far, sent as the request offset; addItems and load compare it
	 * with items.size().
	 */
	public int offset;

	/** A topic tag's section is an interest the reader may follow; its id follows the "tag_" prefix. */
	public boolean isInterest() {
		return section.type == HomeFeedSection.TYPE_TAG;
	}

	/**
	 * Returns the number after tag_ for tag sections, so tag_123 gives 123. It returns null for
	 * other section types, other ids or a non-numeric suffix.
	 */
	public Integer getInterestId() {
		if (!isInterest() || section.id == null || !section.id.startsWith("tag_")) return null;
		try {
			return Integer.valueOf(section.id.substring(4));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public String getSubtitle() {
		return section.subtitle;
	}

	public HomeFeedSectionProvider(Service service, HomeFeedSection section, String categoryId) {
		super(service);

		String title = section.title;
		String locale = section.locale;
		Integer maxItems = section.maxItems;

		androidx.lifecycle.z_2.l.injectArticleHeader(this);

		this.categoryId = categoryId;
		this.locale = locale;

		// A locale such as en-CA splits into language and region and gives a title like "News |
		// Canada" when the default locale is English; a bare language code keeps the plain title.
		if (locale != null) {
			String[] localeSplit = locale.split("-");
			if (localeSplit.length > 1) {
				Locale objLocale = new Locale(localeSplit[0], localeSplit[1]);
				this.localeCountry = objLocale.getDisplayCountry();
				this.title = title + " | " + this.localeCountry;
			} else {
				this.localeCountry = null;
				this.title = title;
			}
		} else {
			this.title = title;
			this.localeCountry = null;
		}
		this.maxItems = maxItems;
		this.section = section;
	}

	@Override
	public final void addItems(List<FeedItem> incoming) {
		// Incoming items are appended only when offset has reached the held count; otherwise
		// offset is moved up to that count and the incoming items are not added.
		if (offset >= this.items.size()) {
			this.items.addAll(incoming);
		} else {
			offset = this.items.size();
		}
	}

	@Override
	public final go.o_2<List<FeedItem>> load() {
		go.u_2<List<FeedItem>> single;
		// When offset is behind the held items, those items are emitted again without a request.
		if (offset < this.items.size()) {
			single = go.u_2.s(this.items);
		} else {
			// An empty or null locale uses the category-only path; otherwise the locale becomes
			// part of the path.
			String path = TextUtils.isEmpty(locale)
					? String.format("v1/categories/%s/feed/items", categoryId)
					: String.format("v1/categories/%s/locales/%s/feed/items", categoryId, locale);
			RequestBuilder request = new RequestBuilder(android.support.v4.media.session.d_2.d(), path);
			request.addParam("limit", String.valueOf(20));
			request.addParam("offset", String.valueOf(offset));
			request.addParam("articleFields", Integer.toString(3439));
			go.u_2<JsonElement> source = request.execute().y().u(cp.a_2.b);
			single = new to.r<>(source, (JsonElement t) -> {
				List<FeedItem> result = new ArrayList<>();
				JsonArray resultArray = t.getAsJsonArray();
				// Advanced by the raw element count before parsing, so offset counts the returned
				// elements.
				offset += resultArray.size();

				for (JsonElement item : resultArray) {
					result.add(new ArticleEntry(ArticleParser.parseArticle(JsonHelper.getObject(item, "Data", "data"))));
				}
				// An empty page becomes a single end-of-list item.
				if (result.isEmpty()) {
					result.add(new EndOfListItem());
				}

				return result;
			});
		}

		return new to.r<>(single, (List<FeedItem> items) -> items).F();
	}

	public final Boolean hasMaxItems() {
		return maxItems != null;
	}

	@Override
	public final String getFeedType() {
		return "categories";
	}

	@Override
	public final go.o_2<List<FeedItem>> prepareItems(List<FeedItem> items) {
		return super.prepareItems(items).j(data -> new so.p_2<>(new ImagePreloadTask(this, items, data)));
	}
}
