package app.article.parse;

import android.sax.Element;

import app.article2.Article;
import app.article2.ArticleRegion;
import app.article2.IssueLayout;
import app.article2.Page;
import app.article2.RichText;
import app.article2.StartElementHandler;
import app.auth.ListStartListener;
import app.config.ConfigTextListener;
import app.config.TextListener;
import app.mirovik.ElementTextListener;
import app.mirovik.TextValueListener;

import java.util.ArrayList;

public final class SectionXmlParser {
    /**
     * Public so that listeners holding this instance can read or replace them; sections begins as
     * null.
     */
    public Page currentPage;
    public Article listener;
    public ArrayList sections = null;

    public SectionXmlParser(IssueLayout issueLayout, final Element section) {
        RichText.RichTextParser xtitle = new RichText.RichTextParser(section.getChild("title"));
        RichText.RichTextParser xsubtitle = new RichText.RichTextParser(section.getChild("subtitle"));
        RichText.RichTextParser xcopyright = new RichText.RichTextParser(section.getChild("copyright"));
        RichText.RichTextParser xbyline = new RichText.RichTextParser(section.getChild("byline"));
        RichText.RichTextParser xsubsection = new RichText.RichTextParser(section.getChild("subsection"));
        RichText.RichTextParser xannotation = new RichText.RichTextParser(section.getChild("annotation"));
        // Passed to both the start and the end listener of the section, so both work on the same
        // region parser.
        final ArticleRegion.ArticleParser regionBuilder = new ArticleRegion.ArticleParser(section.getChild("image"));
        section.setStartElementListener(new ArticleStartListener(this, issueLayout, regionBuilder));
        section.getChild("text").setStartElementListener(new AttributeStartListener(this, 0));
        section.getChild("rect").setEndTextElementListener(new ConfigTextListener(this, 3));

        Element xToCrossLinkArticle = section.getChild("toCrossLinkArticle");
        xToCrossLinkArticle.setStartElementListener(new ListStartListener(this, 3));
        xToCrossLinkArticle.getChild("rect").setEndTextElementListener(new TextListener(this, 1));

        Element xFromCrossLinkArticle = section.getChild("fromCrossLinkArticle");
        xFromCrossLinkArticle.setStartElementListener(new SubscriptionStartListener(this, 0));
        xFromCrossLinkArticle.getChild("rect").setEndTextElementListener(new ElementTextListener(this, 3));

        Element xToCrossLinkPage = section.getChild("toCrossLinkPage");
        xToCrossLinkPage.setStartElementListener(new StartElementHandler(this, 1));
        xToCrossLinkPage.getChild("rect").setEndTextElementListener(new TextValueListener(this, 2));

        // Registered last, once every child parser above exists, since it is handed all of them
        // along with the layout.
        section.setEndElementListener(new ArticleEndListener(this, xtitle, xsubtitle, xcopyright, xbyline, xsubsection, xannotation, regionBuilder, issueLayout));
    }
}
