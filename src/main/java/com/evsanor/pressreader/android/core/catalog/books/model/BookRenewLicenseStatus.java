package com.evsanor.pressreader.android.core.catalog.books.model;

/** The server's answer to a licence renewal. */
public enum BookRenewLicenseStatus { RENEWED, PURCHASE_REQUIRED, FAILED }
