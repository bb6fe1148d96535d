package com.evsanor.pressreader.android.core.catalog.books.model;

/** The user's active books licence and the product it comes from. */
public class BookActiveLicense {
    private String productId;

    public String getProductId() { return productId; }
}
