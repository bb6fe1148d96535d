package com.evsanor.pressreader.android.newspaperview;

/** Drives a newspaper's page view; its pages are numbered from DEFAULT_PAGE. */
public final class NewspaperViewController {
    public static final int DEFAULT_PAGE = 1;
}
