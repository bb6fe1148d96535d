// Stand-in for the Braze SDK (com.braze): the served Braze build has other internals and members than the
// one the app was built against. A content card with an image, a title and a link.
package com.braze.models.cards;

import java.util.Map;

public final class CaptionedImageCard extends Card {
    private final String title;
    private final String description;
    private final String url;
    private final String domain;
    private final String imageUrl;

    public CaptionedImageCard(String id, Map<String, String> extras, String title, String description, String url,
            String domain, String imageUrl) {
        super(id, extras);
        this.title = title;
        this.description = description;
        this.url = url;
        this.domain = domain;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getDomain() {
        return domain;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
