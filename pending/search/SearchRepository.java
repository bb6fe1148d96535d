package search;

import app.core.AppDataSource;

/** The app's search state beside its database: which result list the last article was opened from. */
public final class SearchRepository {
    public final AppDataSource dataSource;
    public boolean showAllResults;

    public SearchRepository(AppDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setShowAllResults(boolean showAllResults) {
        this.showAllResults = showAllResults;
    }
}
