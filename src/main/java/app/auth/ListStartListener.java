/*
 * SAX start-element callback that turns the attributes of one opening tag into an object. For
 * kinds 0 to 2 it builds a device, an ad or a bundle product and appends it to the target list.
 * For any other kind it links the parser's current article to the next article by ID. The target's
 * type must match the kind, since each branch casts it unchecked.
 */
package app.auth;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.purchase.BundleProduct;
import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice;

import java.util.List;
import java.util.UUID;

import org.xml.sax.Attributes;

import app.article.parse.SectionXmlParser;
import app.article2.Article;
import app.article2.ArticleLink;
import app.ads.Ad;
import app.util.DateFormats;

public final class ListStartListener implements StartElementListener {
    public final int kind;

    /**
     * A List for kinds 0 to 2, and a SectionXmlParser otherwise.
     */
    public final Object target;

    public ListStartListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void start(Attributes attributes) {
        switch (kind) {
            case 0 :
                ((List<AccountDevice>) target).add(new AccountDevice(
                        attributes.getValue("activation-number"),
                        attributes.getValue("client-number"),
                        attributes.getValue("client-name"),
                        Integer.parseInt(attributes.getValue("last-active-at")),
                        Integer.parseInt(attributes.getValue("created-at"))
                ));
                break;
            case 1:
                ((List<Ad>) target).add(new Ad(attributes));
                break;
            case 2:
                ((List<BundleProduct>) target).add(
                        new BundleProduct(Integer.parseInt(attributes.getValue("id")),
                                        attributes.getValue("product-name"),
                                        "1".equals(attributes.getValue("is-subscription")),
                                        "1".equals(attributes.getValue("non-consumable")),
                                        "1".equals(attributes.getValue("is-renewable")),
                                        attributes.getValue("price"),
                                        new BundleProduct.DateLimit(
                                                DateFormats.parse(attributes.getValue("issue-date-to"),
                                                                10, 1),
                                                attributes.getValue("issue-date-to-type")
                                        )
                ));
                break;
            default:
                final Article article = ((SectionXmlParser) target).listener;
                // The new link refers back to the current article. A malformed AID makes
                // UUID.fromString throw IllegalArgumentException and leaves next unchanged.
                article.next = new ArticleLink(article, UUID.fromString(attributes.getValue("AID")));
                break;
        }
    }
}
