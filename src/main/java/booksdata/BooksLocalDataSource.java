package booksdata;

import app.data.NewspaperDao;

import config.AppConfiguration;

import settings.UserSettings;

/** The book catalogue kept on the device: its tables, how long they live and when they were last reset. */
public final class BooksLocalDataSource {
    public final AppConfiguration configuration;
    public final UserSettings userSettings;
    public final NewspaperDao dao;

    public BooksLocalDataSource(AppConfiguration configuration, UserSettings userSettings, NewspaperDao dao) {
        this.configuration = configuration;
        this.userSettings = userSettings;
        this.dao = dao;
    }
}
