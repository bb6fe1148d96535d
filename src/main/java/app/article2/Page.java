package app.article2;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of an issue layout: its 1-based number, names, size, zoom scales, and what lies on
 * it (articles, links, sections, media regions).
 */
public class Page {
    public String id;
    public int number;
    public String name;
    public String label;
    public String displayLabel;
    public String sectionName;
    public Issue issue;
    public IssueLayout issueLayout;
    public PageSize size;
    public int[] zoomScales;
    public LayoutRegion layoutRect;
    public List<Article> articles;
    public ArrayList links;
    public ArrayList<Block> mediaRegions;
    public ArrayList<Block> blocks;

    private List<Page> pages() {
        return issueLayout != null ? issueLayout.getPages(false) : null;
    }

    /** The first page in reading order, the last one for a right-to-left issue. */
    public boolean isFirst() {
        List<Page> pages = pages();
        if (issueLayout != null && issueLayout.isRightToLeft()) return pages != null && number == pages.size();
        return number == 1;
    }

    public boolean isLast() {
        List<Page> pages = pages();
        if (issueLayout != null && issueLayout.isRightToLeft()) return number == 1;
        return pages != null && number == pages.size();
    }

    /** A page shown alone in a two-page spread: the cover, or an even-numbered last page. */
    public boolean isUnpaired() {
        return number == 1 || isLast() && number % 2 == 0;
    }

    public Page getNext() {
        return issueLayout != null ? issueLayout.getPage(number + 1) : null;
    }

    public Page getPrevious() {
        return issueLayout != null ? issueLayout.getPage(number - 1) : null;
    }

    /** Makes this page the current one of its publication. */
    public void goBack() {
        if (issueLayout != null && issueLayout.getPublication() != null) issueLayout.getPublication().setLastPage(number);
    }

    /** The zoom scales as stored: "100,200,400". */
    public String getZoomScalesString() {
        StringBuilder text = new StringBuilder();
        if (zoomScales != null) {
            for (int i = 0; i < zoomScales.length; i++) {
                if (i > 0) text.append(',');
                text.append(zoomScales[i]);
            }
        }
        return text.toString();
    }
}
