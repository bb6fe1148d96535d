/*
 * Runs at the end of each page element and finishes the IssueParser's currentPage. It moves the
 * collected links onto the page, attaches and tags any media-region blocks, hands over the section
 * parser's articles and appends the page to the parser's pages. PageStartListener must have set
 * currentPage for the same page first. The shared link, media-region and section collections are
 * reset so the next page starts empty.
 */
package app.parser;

import android.sax.EndElementListener;

import java.util.ArrayList;
import java.util.LinkedList;

import app.article.parse.SectionXmlParser;
import app.article2.Block;
import app.article2.PageLink;

import app.core.Ref;

public final class PageEndListener implements EndElementListener {

    public final IssueParser issueParser;

    public final PageLink.Reader link;

    /**
     * Despite the name, true means media regions are skipped. IssueParser passes true when ads are
     * on or the regions could not be read.
     */
    public final boolean enableAds;

    public final Ref mediaRegions;

    public final SectionXmlParser sectionsXmlParser;

    public PageEndListener(IssueParser issueParser, PageLink.Reader link, boolean enableAds,
                           Ref mediaRegions, SectionXmlParser sectionsXmlParser) {
        this.issueParser = issueParser;
        this.link = link;
        this.enableAds = enableAds;
        this.mediaRegions = mediaRegions;
        this.sectionsXmlParser = sectionsXmlParser;
    }

    @Override
    public final void end() {
        IssueParser issueParser = this.issueParser;
        PageLink.Reader linkToAppend = link;
        boolean enableAds = this.enableAds;
        Ref mediaRegions = this.mediaRegions;
        SectionXmlParser sectionsXmlParser = this.sectionsXmlParser;
        // The links are copied before clear() because the same reader list is reused for every
        // page.
        issueParser.currentPage.links = new ArrayList<>(linkToAppend.items);
        linkToAppend.items.clear();
        if (!enableAds) {
            // When this flag is false, IssueParser has already set mediaRegions.value, so the cast
            // value is non-null.
            ArrayList regionBlocks = ((Block.ParserState) mediaRegions.value).blocks;
            if (regionBlocks != null && regionBlocks.size() > 0) {
                issueParser.currentPage.mediaRegions = ((Block.ParserState) mediaRegions.value).blocks;
                if (issueParser.blocks == null) {
                    issueParser.blocks = new LinkedList<>();
                }
                for (Block block : ((Block.ParserState) mediaRegions.value).blocks) {
                    // Each block is stamped with the page number before it joins the issue-wide
                    // list. For example, blocks read inside page 3 get pageNumber 3.
                    block.pageNumber = issueParser.currentPage.number;
                    issueParser.blocks.add(block);
                }
                ((Block.ParserState) mediaRegions.value).blocks = null;
            }
        }
        // The articles (the parser's sections) are handed over and then nulled, so the next page collects its own.
        issueParser.currentPage.articles = sectionsXmlParser.sections;
        sectionsXmlParser.sections = null;
        // Created lazily, so pages stays null for an issue with no page elements.
        if (issueParser.pages == null) {
            issueParser.pages = new ArrayList<>();
        }
        issueParser.pages.add(issueParser.currentPage);
    }
}
