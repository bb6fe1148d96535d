package com.evsanor.pressreader.android.publications.model;

/** Whether a title is among the favourites, its name, and whether the change is announced to the user. */
public class FavoriteStatus {
    public final boolean isFavorite;
    public final String title;
    public final boolean showMessage;

    public FavoriteStatus(boolean isFavorite, String title, boolean showMessage) {
        this.isFavorite = isFavorite;
        this.title = title;
        this.showMessage = showMessage;
    }
}
