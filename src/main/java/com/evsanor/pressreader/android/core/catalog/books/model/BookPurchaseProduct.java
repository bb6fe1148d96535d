package com.evsanor.pressreader.android.core.catalog.books.model;

/** A book offered for purchase. */
public class BookPurchaseProduct {
    private final Book book;
    /** The store's token for buying the book, sent at checkout. */
    public String token;

    public BookPurchaseProduct(Book book) {
        this.book = book;
    }

    public Book getBook() { return book; }
}
