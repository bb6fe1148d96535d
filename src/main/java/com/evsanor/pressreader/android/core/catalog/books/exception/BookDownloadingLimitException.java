package com.evsanor.pressreader.android.core.catalog.books.exception;

/** The user has reached the limit of downloaded books. */
public class BookDownloadingLimitException extends Exception {
}
