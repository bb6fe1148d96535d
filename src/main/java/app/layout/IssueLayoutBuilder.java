package app.layout;

import app.article2.IssueLayout;

/** The issue layout whose pages are being rebuilt from the database; each new page is tied to it. */
public final class IssueLayoutBuilder {
    public final IssueLayout layout;

    public IssueLayoutBuilder(IssueLayout layout) {
        this.layout = layout;
    }
}
