/*
 * Attaches android.sax listeners to an issue's XML element so that parsing fills this object. Each
 * page start builds currentPage. Each page end fills that page's links, media-region blocks and
 * articles, then appends it to pages. The link listeners share the portionUrl, nativeAdUrl and
 * reservedRects holders across a link's start, its rect text and its end.
 */
package app.parser;

import android.sax.Element;

import java.util.ArrayList;
import java.util.LinkedList;

import app.article2.Block;
import app.article2.IssueLayout;
import app.article2.LinkEndListener;
import app.article2.LinkStartListener;
import app.article2.Page;
import app.article2.PageLink;
import app.article2.RectTextListener;

import app.article.parse.SectionXmlParser;

import app.core.Ref;
import logging.Logger;

public final class IssueParser {

    /**
     * Null until the first page ends, when the end listener creates it.
     */
    public ArrayList pages = null;

    public Page currentPage;

    /**
     * Media-region blocks from all pages, each tagged with its page number. Null until a page with
     * media regions ends.
     */
    public LinkedList blocks = null;

    /** The layout the parsed pages belong to. */
    public final IssueLayout layout;

    public IssueParser(IssueLayout issue, Element issueXmlElement, boolean enableAds) {
        this.layout = issue;
        PageLink.Reader link = new PageLink.Reader(issueXmlElement.getChild("link"));
        Ref mediaRegions = new Ref<>();
        // Media regions are read only when ads are off. A failure is logged and leaves
        // mediaRegions.value unset, so the page-end listener skips media regions.
        if (!enableAds) {
            try {
                mediaRegions.value = new Block.ParserState(issue.getPublication().getIssueId(),
                        issueXmlElement.getChild("mediaRegions").getChild("mediaRegion"));
            } catch (Exception e) {
                Logger.log(e);
            }
        }
        SectionXmlParser sectionsXmlParser = new SectionXmlParser(issue, issueXmlElement.getChild("article"));
        // Each Ref is a mutable holder shared by the link listeners, so a value set when a link
        // starts is still visible when it ends.
        Ref portionUrl = new Ref<>();
        portionUrl.value = "";
        Ref nativeAdUrl = new Ref<>();
        nativeAdUrl.value = "";
        ArrayList reservedRects = new ArrayList<>();
        link.element.setStartElementListener(new LinkStartListener(portionUrl, nativeAdUrl, 0));
        link.element.getChild("rect").setEndTextElementListener(new RectTextListener(reservedRects, 0));
        link.element.setEndElementListener(new LinkEndListener(link, portionUrl, nativeAdUrl, reservedRects));
        issueXmlElement.setStartElementListener(new PageStartListener(this, issue.getPublication().getIssue(), sectionsXmlParser));
        // The flag passed here is true when ads are on or reading the media regions failed.
        // PageEndListener reads mediaRegions.value only when the flag is false, which is only when
        // the value was set.
        issueXmlElement.setEndElementListener(new PageEndListener(this, link, enableAds || mediaRegions.value == null, mediaRegions, sectionsXmlParser));
    }
}
