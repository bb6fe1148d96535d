package com.evsanor.pressreader.android.publications.model;

import java.util.Collections;
import java.util.List;

/** The featured entries of the current hot spot. */
public class FeaturedContentHotSpotResponse {
    private List<FeaturedContent> items = Collections.emptyList();

    public List<FeaturedContent> getItems() {
        return items;
    }
}
