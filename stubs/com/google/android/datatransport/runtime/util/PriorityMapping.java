// Stand-in for Google DataTransport (not served here in a form the app can call: it uses the members of an
// older, minified build). The app sends no events through it: the store holds what it is given.
// Priorities by their stored number.
package com.google.android.datatransport.runtime.util;

public final class PriorityMapping {
    private PriorityMapping() {
    }

    public static h5.d_2 valueOf(int value) {
        h5.d_2[] priorities = h5.d_2.values();
        if (value < 0 || value >= priorities.length) throw new IllegalArgumentException("Unknown Priority for value " + value);
        return priorities[value];
    }
}
