package com.evsanor.pressreader.android.core.catalog.books.model;

/** A book offered for purchase. */
public class BookPurchaseProduct {
    private final Book book;

    public BookPurchaseProduct(Book book) {
        this.book = book;
    }

    public Book getBook() { return book; }
}
