// Stand-in for the Braze SDK (com.braze): the served Braze build has other internals and members than the
// one the app was built against. A kind of content card.
package com.braze.models.cards;

import java.util.Map;

public final class ImageOnlyCard extends Card {
    public ImageOnlyCard(String id, Map<String, String> extras) {
        super(id, extras);
    }
}
