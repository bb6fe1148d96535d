package mj;

import app.core.locator.AppContainer;

/** Loads an issue's data; the issue's publication comes from the repository's publications. */
public final class IssueLoader {
    public final AppContainer repository;

    public IssueLoader(AppContainer repository) {
        this.repository = repository;
    }
}
