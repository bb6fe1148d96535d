/*
 * Builds one issue's radio data from its layout. Pages are read in order, and pages with a null or
 * empty article list are skipped. Runs of consecutive pages that share a section name go into one
 * RadioSection. The data also carries the issue's title and date.
 */
package app.callbacks4;

import app.article2.Article;
import app.article2.Page;
import app.library.LibraryItem;
import radio.RadioArticle;
import radio.RadioData;
import radio.RadioSection;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** The radio of an issue: its articles page by page, one radio section per newspaper section. */
public final class IssueSource extends IssueSections {
    public final LibraryItem item;

    public IssueSource(LibraryItem item) {
        this.item = item;
    }

    @Override
    public final go.u_2<RadioData> load() {
        return go.u_2.r(() -> {
            RadioData radioData = new RadioData();
            radioData.title = item.getTitle();
            radioData.date = item.getIssueDate();
            RadioSection section = null;
            List<Page> pages = item.loadLayout().getPages(false);
            // A null page list gives data with the issue's title and date but no sections.
            for (Page page : pages != null ? pages : new ArrayList<Page>()) {
                if (page.articles == null || page.articles.isEmpty()) {
                    continue;
                }
                // Only a change from the previous kept page's section name opens a new section, so
                // a name that returns later gets a second one: pages in sections A, A, B, A give
                // three radio sections. Objects.equals lets consecutive pages with null names
                // share a section.
                if (section == null || !Objects.equals(section.title, page.sectionName)) {
                    section = new RadioSection(page.sectionName, new ArrayList<>());
                    radioData.sections.add(section);
                }
                for (Article article : page.articles) {
                    section.items.add(new RadioArticle(article));
                }
            }
            return radioData;
        });
    }
}
