// Stand-in for the Braze SDK (com.braze): the served Braze build has other internals and members than the
// one the app was built against. A content card: its id, extras, and whether it was seen or clicked.
package com.braze.models.cards;

import java.util.HashMap;
import java.util.Map;

public class Card {
    private final String id;
    private final Map<String, String> extras;
    public boolean viewed;
    public boolean clicked;

    public Card(String id, Map<String, String> extras) {
        this.id = id;
        this.extras = extras == null ? new HashMap<>() : extras;
    }

    public String getId() {
        return id;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public boolean logImpression() {
        viewed = true;
        return true;
    }

    public boolean logClick() {
        clicked = true;
        return true;
    }
}
