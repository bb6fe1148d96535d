package com.braze.ui;

import android.net.wifi.ScanResult;

import java.util.Comparator;

/** The app's comparators (the decompiled app keeps this class in the Braze package): STRONGEST_FIRST puts the strongest Wi-Fi networks first. */
public final class Comparators {
    public static final Comparator<ScanResult> STRONGEST_FIRST = (first, second) -> Integer.compare(second.level, first.level);
    /** NATURAL_ORDER keeps comparable values in their natural order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Comparator<Object> NATURAL_ORDER = (first, second) -> ((Comparable) first).compareTo(second);

    private Comparators() {
    }
}
