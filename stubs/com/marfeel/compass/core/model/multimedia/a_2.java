// Stand-in for the Marfeel Compass tracking SDK (not served here): it records what it is given and sends nothing.
// A multimedia item's event: the item id and the event's name.
package com.marfeel.compass.core.model.multimedia;

public final class a_2 {
    public final String itemId;
    public final String event;

    public a_2(String itemId, String event) {
        this.itemId = itemId;
        this.event = event;
    }
}
