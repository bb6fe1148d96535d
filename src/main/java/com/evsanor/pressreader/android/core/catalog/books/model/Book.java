/*
 * Models a catalog book read from server data through private fields and getters. It answers every
 * RadioItem method with a fixed value instead of reading a field.
 */
package com.evsanor.pressreader.android.core.catalog.books.model;

import app.core.RadioItem;

import java.util.Date;

/** A book of the books catalog, as the server describes it. */
public class Book implements RadioItem {
    private String id;
    private String cid;
    private String title;
    private String author;
    private String prn;
    private String previewUrl;
    private BookContent content;
    private BookContent previewContent;
    private boolean sponsored;
    /**
     * This field is boxed, so a missing value stays null, unlike sponsored, which reads as false
     * when the value is absent.
     */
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

    // A book belongs to no service or issue, is never free, smart or read aloud.
    @Override public String getServiceName() { return null; }

    @Override public Date getIssueDate() { return null; }

    /**
     * Zero stands for no issue version, matching the null issue date above.
     */
    @Override public int getIssueVersion() { return 0; }

    @Override public String getExpungeVersion() { return null; }

    @Override public String getSchedule() { return null; }

    @Override public boolean getEnableSmart() { return false; }

    @Override public boolean isFree() { return false; }

    @Override public boolean hasSupplements() { return false; }

    @Override public boolean isRadioSupported() { return false; }
}
