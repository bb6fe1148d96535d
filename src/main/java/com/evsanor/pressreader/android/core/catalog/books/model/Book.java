package com.evsanor.pressreader.android.core.catalog.books.model;

/** A book of the books catalog, as the server describes it. */
public class Book {
    private String id;
    private String cid;
    private String title;
    private String author;
    private String prn;
    private String previewUrl;
    private BookContent content;
    private BookContent previewContent;
    private boolean sponsored;
    private Boolean availableInBooks;

    public String getId() { return id; }

    public String getCid() { return cid; }

    public String getTitle() { return title; }

    public String getAuthor() { return author; }

    public String getPrn() { return prn; }

    public String getPreviewUrl() { return previewUrl; }

    public BookContent getContent() { return content; }

    public BookContent getPreviewContent() { return previewContent; }

    public boolean isSponsored() { return sponsored; }

    public Boolean getAvailableInBooks() { return availableInBooks; }
}
