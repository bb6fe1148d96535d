package com.evsanor.pressreader.android.core.layout.expunges;

import java.util.ArrayList;
import java.util.List;

import app.layout.ExpungeEntry;

/** The regions an issue's expunge list takes off its pages. */
public final class ExpungeSet {
    public final List<ExpungeEntry> entries = new ArrayList<>();
}
