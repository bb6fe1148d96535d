// Stand-in for Google DataTransport (not served here in a form the app can call: it uses the members of an
// older, minified build). The app sends no events through it: the store holds what it is given.
// An event and its metadata: j() a builder holding a copy.
package com.google.android.datatransport.runtime;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EventInternal {
    public final Map<String, String> metadata;

    public EventInternal(Map<String, String> metadata) {
        this.metadata = new LinkedHashMap<>(metadata);
    }

    public Builder j() {
        return new Builder(metadata);
    }

    /** b(...) adds metadata, c() builds the event. */
    public static final class Builder {
        private final Map<String, String> metadata;

        Builder(Map<String, String> metadata) {
            this.metadata = new LinkedHashMap<>(metadata);
        }

        public Builder b(String name, String value) {
            metadata.put(name, value);
            return this;
        }

        public EventInternal c() {
            return new EventInternal(metadata);
        }
    }
}
