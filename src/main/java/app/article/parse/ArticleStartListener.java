/*
 * Opens a new Article when an article element starts. The article becomes context.listener and is
 * filled from the element's attributes, the session's publication and context.currentPage. It is
 * then registered in the session's articlesByUuid and set as the image builder's page, so regions
 * parsed for this element attach to it; ArticleEndListener later completes it.
 */
package app.article.parse;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import java.text.NumberFormat;
import java.util.Locale;

import app.article2.Article;
import app.article2.ArticleRegion;
import app.article2.IssueLayout;

import logging.Logger;

import org.xml.sax.Attributes;

public final class ArticleStartListener implements StartElementListener {
    public final SectionXmlParser context;
    public final IssueLayout sessionHolder;
    public final ArticleRegion.ArticleParser imageBuilder;

    public ArticleStartListener(SectionXmlParser context, IssueLayout sessionHolder, ArticleRegion.ArticleParser imageBuilder) {
        this.context = context;
        this.sessionHolder = sessionHolder;
        this.imageBuilder = imageBuilder;
    }

    @Override
    public final void start(Attributes attributes) {
        SectionXmlParser context = this.context;
        IssueLayout session = this.sessionHolder;
        ArticleRegion.ArticleParser imageBuilder = this.imageBuilder;
        context.listener = new Article();
        context.listener.issueLayout = session;
        // endPage and the feed section both come from the page current when the element starts,
        // and endPage shares that Page object.
        context.listener.endPage = context.currentPage;
        context.listener.name = attributes.getValue("AID");
        context.listener.fallbackName = attributes.getValue("region-id");
        context.listener.displayName = attributes.getValue("article-key");
        context.listener.issue = session.getPublication().getIssue();
        context.listener.setFeedSection(new HomeFeedSection(context.currentPage.sectionName));
        String rate = attributes.getValue("article-rate");
        if (rate != null && rate.length() > 0) {
            try {
                // Parsed with Locale.CANADA, so "4.5" gives 4.5; a value that fails to parse is
                // logged and weight keeps its default.
                context.listener.weight = NumberFormat.getInstance(Locale.CANADA).parse(rate).doubleValue();
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        Article article = context.listener;
        // Keyed by String.valueOf of the AID, so a missing AID registers under "null".
        session.articlesByUuid.put(String.valueOf(article.name), article);
        imageBuilder.page = context.listener;
    }
}
