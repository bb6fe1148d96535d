package app.issue;

import java.util.ArrayList;
import java.util.List;

/**
 * An issue as pages of articles (columns), with the page and column selected for opening. Out of
 * range pages and columns hold nothing.
 */
public final class IssueStructure {
    public final List<List<Article>> pages = new ArrayList<>();
    public String publicationId;
    public String slug;
    public int pageIndex;
    public int columnIndex;

    public int getPageCount() {
        return pages.size();
    }

    public int getColumnCount(int page) {
        return page >= 0 && page < pages.size() ? pages.get(page).size() : 0;
    }

    public Article getItem(int page, int column) {
        return column >= 0 && column < getColumnCount(page) ? pages.get(page).get(column) : null;
    }
}
