package com.evsanor.pressreader.android.newspaperview;

/** Work on a page that its view may call off. */
public abstract class RenderTask {
    public abstract boolean isCancelled();
}
