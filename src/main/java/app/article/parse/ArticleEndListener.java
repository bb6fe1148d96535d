/*
 * Finishes the article that ArticleStartListener opened on context.listener. When the element
 * ends, each shared text builder's result is copied into an article field and the builder is
 * cleared, and the image builder's region list is moved over. The article is then appended to
 * context.sections. The builders and the image builder are reused across articles, so the clearing
 * here keeps one article's values from reaching the next. The language comes from the publication
 * in sessionHolder and is loaded on first need.
 */
package app.article.parse;

import android.sax.EndElementListener;

import java.util.ArrayList;

import app.article2.Article;
import app.article2.ArticleRegion;
import app.article2.IssueLayout;
import app.article2.RichText;

public final class ArticleEndListener implements EndElementListener {
    /**
     * Holds the article under construction in listener and the finished articles in sections.
     */
    public final SectionXmlParser context;
    public final RichText.RichTextParser titleBuilder;
    public final RichText.RichTextParser subtitleBuilder;
    public final RichText.RichTextParser authorBuilder;
    public final RichText.RichTextParser issueBuilder;
    public final RichText.RichTextParser contextBuilder;
    public final RichText.RichTextParser captionBuilder;
    public final ArticleRegion.ArticleParser imageBuilder;
    public final IssueLayout sessionHolder;

    public ArticleEndListener(SectionXmlParser context, RichText.RichTextParser titleBuilder, RichText.RichTextParser subtitleBuilder,
                              RichText.RichTextParser authorBuilder, RichText.RichTextParser issueBuilder,
                              RichText.RichTextParser contextBuilder, RichText.RichTextParser captionBuilder,
                              ArticleRegion.ArticleParser imageBuilder, IssueLayout sessionHolder) {
        this.context = context;
        this.titleBuilder = titleBuilder;
        this.subtitleBuilder = subtitleBuilder;
        this.authorBuilder = authorBuilder;
        this.issueBuilder = issueBuilder;
        this.contextBuilder = contextBuilder;
        this.captionBuilder = captionBuilder;
        this.imageBuilder = imageBuilder;
        this.sessionHolder = sessionHolder;
    }

    @Override
    public final void end() {
        SectionXmlParser context = this.context;
        RichText.RichTextParser titleBuilder = this.titleBuilder;
        RichText.RichTextParser subtitleBuilder = this.subtitleBuilder;
        RichText.RichTextParser authorBuilder = this.authorBuilder;
        RichText.RichTextParser issueBuilder = this.issueBuilder;
        RichText.RichTextParser contextBuilder = this.contextBuilder;
        RichText.RichTextParser captionBuilder = this.captionBuilder;
        ArticleRegion.ArticleParser imageBuilder = this.imageBuilder;
        IssueLayout sessionHolder = this.sessionHolder;
        // Each result is read and the builder's result set to null so the value does not carry
        // into the next article; the subtitle builder fills byline and the author builder fills
        // dateline.
        context.listener.title = titleBuilder.getResult();
        titleBuilder.result = null;
        context.listener.byline = subtitleBuilder.getResult();
        subtitleBuilder.result = null;
        context.listener.dateline = authorBuilder.getResult();
        authorBuilder.result = null;
        context.listener.lead = issueBuilder.getResult();
        issueBuilder.result = null;
        // The result of this builder is read and discarded
        contextBuilder.getResult();
        contextBuilder.result = null;
        context.listener.headline = captionBuilder.getResult();
        captionBuilder.result = null;
        // The region list is handed over by reference and the builder's field is cleared, so the
        // builder no longer holds this article's list.
        context.listener.regions = imageBuilder.blocks;
        imageBuilder.blocks = null;

        SectionXmlParser parser = context;
        // Created on the first finished article; later ones append to it.
        if (parser.sections == null) {
            parser.sections = new ArrayList<Article>();
        }
        // An empty RichText is used when no title was collected, so title is non-null after this
        // method.
        if (parser.listener.title == null) {
            parser.listener.title = new RichText();
        }

        // The language is loaded only while it is still null, and both slug and issueId then
        // receive the same value.
        if (sessionHolder.getPublication().language == null) {
            sessionHolder.getPublication().loadLanguage();
        }
        parser.listener.slug = sessionHolder.getPublication().language;
        parser.listener.issueId = sessionHolder.getPublication().language;
        parser.sections.add(parser.listener);
    }

}
