package com.evsanor.pressreader.android.thumbnail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import app.library.MyLibraryGroupItem;

/** A bar showing where the download of an issue stands: none, in the cloud, downloading (with percent), ready. */
public class NewspaperDownloadProgress extends ProgressBar {
    public enum Status { None, Cloud, Downloading, Stopped, Error, Ready }

    public Status status = Status.None;
    public MyLibraryGroupItem myLibraryGroupItem;

    public NewspaperDownloadProgress(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
        reset();
    }

    public MyLibraryGroupItem getMyLibraryGroupItem() {
        return myLibraryGroupItem;
    }

    /** Shows status; a negative progress while downloading shows an unknown amount. */
    public void setState(Status status, int progress) {
        this.status = status;
        setIndeterminate(status == Status.Downloading && progress < 0);
        setProgress(status == Status.Ready ? 100 : status == Status.Downloading ? Math.max(progress, 0) : 0);
        setContentDescription(status.name());
    }

    /** Stops the download of the shown item and shows it stopped. */
    public void cancel() {
        if (myLibraryGroupItem != null && myLibraryGroupItem.book != null) {
            myLibraryGroupItem.book.cancelDownload();
        }
        setState(Status.Stopped, 0);
    }

    public void reset() {
        myLibraryGroupItem = null;
        setState(Status.None, 0);
    }
}
