package com.evsanor.pressreader.android.core.catalog.books.exception;

/** The book is not downloaded and the device is offline. */
public class BookCanNotBeOpenedOfflineException extends Exception {
}
