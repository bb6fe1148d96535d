package com.evsanor.pressreader.android.core.catalog.books.exception;

/** The server refused to renew the book licence. */
public class RenewBookFailedException extends Exception {
}
