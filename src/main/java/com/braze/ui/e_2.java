package com.braze.ui;

import android.net.wifi.ScanResult;

import java.util.Comparator;

/** The app's comparators (the decompiled app keeps this class in the Braze package): d puts the strongest Wi-Fi networks first. */
public final class e_2 {
    public static final Comparator<ScanResult> d = (first, second) -> Integer.compare(second.level, first.level);
    /** e keeps comparable values in their natural order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Comparator<Object> e = (first, second) -> ((Comparable) first).compareTo(second);

    private e_2() {
    }
}
