package com.evsanor.pressreader.android.core.layout.expunges;

import java.util.Collections;
import java.util.List;

import app.article2.Block;
import app.article2.IssueLayout;

/** Loads the expunged regions the database keeps for an issue layout's pages. */
public final class LoaderFromDatabase {

    private LoaderFromDatabase() {
    }

    /** No table of the app's database stores expunges, so an issue has none to attach. */
    public static List<Block> load(IssueLayout layout) {
        return Collections.emptyList();
    }
}
