package com.evsanor.pressreader.android.core.mirovik.model;

/** A hot spot found by search: the title its row shows. */
public final class HotSpotInfo {
    public String title;
}
