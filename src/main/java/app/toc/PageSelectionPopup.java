/*
 * A popup listing sections in a recycler. Clicking one passes its start page to the constructor's
 * listener, then to an optional second listener, and closes the popup. When the second listener is
 * an issue listener with a newspaper, it also starts loading that issue's sections in the
 * background and delivers the result back to this popup.
 */
package app.toc;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.article2.PageSection;
import app.selection.IssueSelectionListener;

import au.com.pacificmags.digital.diabeticliving.R;

/** The table of contents as a page picker: picking a section reports its first page and closes the popup. */
public class PageSelectionPopup extends TocPopup implements TocAdapter.SectionClickListener {
    /**
     * This listener is told of every pick and is fixed at construction.
     */
    private final TableOfContents.PageSelectionListener listener;
    private TableOfContents.PageSelectionListener pageSelectionListener;

    public PageSelectionPopup(Context context, TableOfContents.PageSelectionListener listener) {
        super(new RecyclerView(context));
        this.listener = listener;
        RecyclerView recycler = (RecyclerView) getContentView();
        recycler.setId(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(new TocAdapter(this));
    }

    /** Also told of the picked page; an issue listener's issue fills the sections list. */
    public void setPageSelectionListener(TableOfContents.PageSelectionListener pageSelectionListener) {
        this.pageSelectionListener = pageSelectionListener;
        // Only an issue listener with a newspaper triggers the load. Any other listener is only
        // stored.
        if (pageSelectionListener instanceof IssueSelectionListener && ((IssueSelectionListener) pageSelectionListener).newspaper != null) {
            // Results go to a dispatcher bound to this popup. Errors are just logged.
            go.u_2.r(new app.config.ConfigLoadTask(new sections.SectionListLoader(((IssueSelectionListener) pageSelectionListener).newspaper), 4))
                    .D(cp.a_2.c).u(ho.a_2.a())
                    .B(new callbacks.CallbackDispatcher(this, 6), error -> logging.Logger.log((Throwable) error));
        }
    }

    @Override
    public void onSectionClick(PageSection pageSection) {
        // Both listeners get the same start page, the constructor's listener first.
        listener.onPageSelected(pageSection.startPage);
        if (pageSelectionListener != null) {
            pageSelectionListener.onPageSelected(pageSection.startPage);
        }
        dismiss();
    }
}
