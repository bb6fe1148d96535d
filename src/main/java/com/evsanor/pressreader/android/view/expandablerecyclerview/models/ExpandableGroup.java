package com.evsanor.pressreader.android.view.expandablerecyclerview.models;

import android.os.Parcelable;

import java.util.List;

/** A titled group of an expandable list and the items it shows when open. */
public class ExpandableGroup<T extends Parcelable> {
    public final String title;
    public final List<T> items;

    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }
}
