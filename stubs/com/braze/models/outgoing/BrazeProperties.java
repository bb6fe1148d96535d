// Stand-in for the Braze SDK (com.braze): the served Braze build has other internals and members than the
// one the app was built against. The properties of a custom event.
package com.braze.models.outgoing;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BrazeProperties {
    public final Map<String, Object> properties = new LinkedHashMap<>();

    public BrazeProperties addProperty(String key, Object value) {
        properties.put(key, value);
        return this;
    }
}
