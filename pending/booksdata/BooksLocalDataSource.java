package booksdata;

import app.data.BooksDao;

import config.AppConfiguration;

import settings.UserSettings;

/** The book catalogue kept on the device: its tables, how long they live and when they were last reset. */
public final class BooksLocalDataSource {
    public final AppConfiguration configuration;
    public final UserSettings userSettings;
    public final BooksDao dao;

    public BooksLocalDataSource(AppConfiguration configuration, UserSettings userSettings, BooksDao dao) {
        this.configuration = configuration;
        this.userSettings = userSettings;
        this.dao = dao;
    }
}
