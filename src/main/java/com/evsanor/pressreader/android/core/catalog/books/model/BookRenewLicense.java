package com.evsanor.pressreader.android.core.catalog.books.model;

/** The result of a licence renewal request. */
public class BookRenewLicense {
    private BookRenewLicenseStatus status;
    private BookRenewLicenseMessage message;

    public BookRenewLicenseStatus getStatus() { return status; }

    public BookRenewLicenseMessage getMessage() { return message; }
}
