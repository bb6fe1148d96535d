/*
 * Value types for app destinations: each nested subclass of the abstract DeepLinkItem names one
 * target screen or action and holds the values the link gave, in public final fields set only by
 * its constructor. Code that handles a link tells the cases apart by subclass and reads the
 * fields. The base type is Serializable, so an item can be stored through Java serialization, for
 * example as an Intent extra.
 */
package com.evsanor.pressreader.android.deeplinking;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Where a deep link (or a notification) asks the app to go, with what the link carried. */
public abstract class DeepLinkItem implements Serializable {

    /**
     * The jwt is kept as the raw string the link carried; nothing here parses or checks it.
     */
    public static final class HotSpot extends DeepLinkItem {
        public final String jwt;

        public HotSpot(String jwt) {
            this.jwt = jwt;
        }
    }

    public static final class MyLibrary extends DeepLinkItem {
        /**
         * Either may be null: the shorter constructors pass null for date, and the no-argument
         * form passes null for both.
         */
        public final String cid;
        public final String date;
        public final boolean reloadCatalog;

        public MyLibrary() {
            // The no-argument form opens my library with no cid, no date and no catalog reload.
            this(null, null, false);
        }

        public MyLibrary(String cid) {
            this(cid, null, false);
        }

        /**
         * The full form; every shorter constructor ends here.
         */
        public MyLibrary(String cid, String date, boolean reloadCatalog) {
            this.cid = cid;
            this.date = date;
            this.reloadCatalog = reloadCatalog;
        }

        /** The form whose last argument is the mask of left-out arguments (4: reloadCatalog). */
        public MyLibrary(String cid, String date, boolean reloadCatalog, int defaults) {
            // Only bit 4 is read. With defaults 4, reloadCatalog becomes false whatever was
            // passed, and with defaults 0 a true reloadCatalog stays true. cid and date are always
            // kept, so bits 1 and 2 change nothing.
            this(cid, date, (defaults & 4) == 0 && reloadCatalog);
        }
    }

    public static final class NewOrder extends DeepLinkItem {
        public final String cid;
        public final String date;
        public final boolean forceDownload;
        public final boolean reloadCatalog;

        /**
         * Every field must be given; unlike MyLibrary and Newsfeed, there is no default or mask
         * form.
         */
        public NewOrder(String cid, String date, boolean forceDownload, boolean reloadCatalog) {
            this.cid = cid;
            this.date = date;
            this.forceDownload = forceDownload;
            this.reloadCatalog = reloadCatalog;
        }
    }

    public static final class Newsfeed extends DeepLinkItem {
        public final String section;
        public final String articleId;
        public final String bookmarkId;

        public Newsfeed() {
            // All three fields are null.
            this(null, null, null);
        }

        public Newsfeed(String section, String articleId, String bookmarkId) {
            this.section = section;
            this.articleId = articleId;
            this.bookmarkId = bookmarkId;
        }

        /** The form whose last argument is the mask of left-out arguments (1 section, 2 articleId, 4 bookmarkId). */
        public Newsfeed(String section, String articleId, String bookmarkId, int defaults) {
            // Each set bit drops its argument to null. Defaults 3 with ("world", "a1", "b1") gives
            // section null, articleId null and bookmarkId "b1"; defaults 0 keeps all three.
            this((defaults & 1) != 0 ? null : section, (defaults & 2) != 0 ? null : articleId, (defaults & 4) != 0 ? null : bookmarkId);
        }
    }

    public static final class PublicationsCatalog extends DeepLinkItem {
        public final String countryCode;
        public final String region;
        public final String publicationType;
        public final String languageIsoCode;
        public final String category;
        public final boolean reloadCatalog;
        public final List<String> sequence;

        public PublicationsCatalog() {
            // Every filter is null, there is no reload, and the list is empty, so sequence is
            // never null.
            this(null, null, null, null, null, false, new ArrayList<>());
        }

        public PublicationsCatalog(String countryCode, String region, String publicationType, String languageIsoCode,
                                   String category, boolean reloadCatalog, List<String> sequence) {
            this.countryCode = countryCode;
            this.region = region;
            this.publicationType = publicationType;
            this.languageIsoCode = languageIsoCode;
            this.category = category;
            this.reloadCatalog = reloadCatalog;
            // A null sequence becomes a new empty list. A non-null list is kept by reference, so
            // later changes the caller makes to it show through this item.
            this.sequence = sequence != null ? sequence : new ArrayList<>();
        }
    }

    /**
     * Carries no data; the type alone is the destination.
     */
    public static final class MyPublications extends DeepLinkItem {
    }

    public static final class BooksList extends DeepLinkItem {
        /**
         * One shared instance suffices because the class has no per-link fields.
         */
        public static final BooksList INSTANCE = new BooksList();
        /**
         * Fixed at true for every instance; no constructor can change it.
         */
        public final boolean showPopupOnMissingContent = true;
    }

    public static final class BookDetails extends DeepLinkItem {
        public final String bookId;

        public BookDetails(String bookId) {
            this.bookId = bookId;
        }
    }

    public static final class PublicationsList extends DeepLinkItem {
        public final NewspaperFilter filter;
        /**
         * Always true, as in BooksList.
         */
        public final boolean showPopupOnMissingContent = true;

        public PublicationsList(NewspaperFilter filter) {
            this.filter = filter;
        }
    }

    public static final class Search extends DeepLinkItem {
        public final String query;

        public Search(String query) {
            this.query = query;
        }
    }

    public static final class Reader extends DeepLinkItem {
        public final String itemId;

        public Reader(String itemId) {
            this.itemId = itemId;
        }
    }

    public static final class PublicationsWithDocument extends DeepLinkItem {
        public final String documentId;

        public PublicationsWithDocument(String documentId) {
            this.documentId = documentId;
        }
    }

    public static final class HotSpotMap extends DeepLinkItem {
        public final String search;
        /**
         * The bounds stay strings as the link gave them; nothing here parses them into numbers or
         * checks their range.
         */
        public final String northEastLat;
        public final String northEastLng;
        public final String southWestLat;
        public final String southWestLng;

        public HotSpotMap(String search, String northEastLat, String northEastLng, String southWestLat, String southWestLng) {
            this.search = search;
            this.northEastLat = northEastLat;
            this.northEastLng = northEastLng;
            this.southWestLat = southWestLat;
            this.southWestLng = southWestLng;
        }
    }

    public static final class Authorization extends DeepLinkItem {
        public final String username;
        public final String password;
        public final String serverUrl;
        public final String provider;

        /**
         * Holds the sign-in details from the link: a username, a password, a server url and a
         * provider, each stored as passed.
         */
        public Authorization(String username, String password, String serverUrl, String provider) {
            this.username = username;
            this.password = password;
            this.serverUrl = serverUrl;
            this.provider = provider;
        }
    }

    public static final class Gift extends DeepLinkItem {
        public final String cid;
        public final String bookmarkId;
        public final String campaignId;

        public Gift(String cid, String bookmarkId, String campaignId) {
            this.cid = cid;
            this.bookmarkId = bookmarkId;
            this.campaignId = campaignId;
        }
    }

    public static final class WebPage extends DeepLinkItem {
        public final String url;

        public WebPage(String url) {
            // The url is stored as given; nothing here checks its scheme or host.
            this.url = url;
        }
    }

    public static final class CampaignLanding extends DeepLinkItem {
        public final String campaignId;

        public CampaignLanding(String campaignId) {
            this.campaignId = campaignId;
        }
    }

    public static final class StartTrial extends DeepLinkItem {
        public final String trialPath;

        public StartTrial(String trialPath) {
            this.trialPath = trialPath;
        }
    }

    public static final class IapPurchase extends DeepLinkItem {
        public final String productId;

        public IapPurchase(String productId) {
            this.productId = productId;
        }
    }
}
