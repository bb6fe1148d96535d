/*
 * Holds the recommended entries, each typed as a publication entry. The list starts empty, so
 * getItems has a list until something replaces it.
 */
package com.evsanor.pressreader.android.publications.model;

import java.util.Collections;
import java.util.List;

/** The publications recommended for the featured row. */
public class FeaturedContentRecommendedResponse {
    private List<FeaturedContent.FeaturedContentPublication> items = Collections.emptyList();

    public List<FeaturedContent.FeaturedContentPublication> getItems() {
        return items;
    }
}
