package com.evsanor.pressreader.android.publications.adapter;

/** How an article card is drawn outside the plain flow: SEARCH for a search result. */
public enum ArticleCardStyle {
    SEARCH
}
