package com.evsanor.pressreader.android.core.catalog.books.exception;

/** The book is not available to this user. */
public class BookNotAvailableException extends Exception {
}
