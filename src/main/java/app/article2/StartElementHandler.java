package app.article2;

import android.sax.StartElementListener;

import java.util.UUID;

import app.article.parse.SectionXmlParser;
import org.xml.sax.Attributes;

public final class StartElementHandler implements StartElementListener {

    public final int kind;
    public final Object target;

    public StartElementHandler(Object object, int i) {
        this.kind = i;
        this.target = object;
    }

    /**
     * Kind 0 starts a new ArticleRegion for the current page from the regionguid and id attributes.
     * Missing or malformed values throw from UUID.fromString or Long.parseLong. Any other kind
     * parses PageNo into a new PageRef on the section listener.
     */
    @Override
    public final void start(Attributes attributes) {
        switch (this.kind) {
            case 0:
                ArticleRegion.ArticleParser parser = (ArticleRegion.ArticleParser) this.target;

                parser.article = new ArticleRegion();
                parser.article.regionGuid = UUID.fromString(attributes.getValue("regionguid"));
                parser.article.articleId = Long.parseLong(attributes.getValue("id"));
                parser.article.page = parser.page;
                break;
            default:
                ((SectionXmlParser) this.target).listener.pageRef = new PageRef(Integer.parseInt(attributes.getValue("PageNo")));
                break;
        }
    }

}
