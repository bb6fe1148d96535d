package builders;

import com.google.gson.JsonObject;

/** A collection as it is kept in the collections cache file. */
public final class CollectionJson {
    private CollectionJson() {
    }

    public static final class Builder {
        public final JsonObject json = new JsonObject();

        public Builder setId(String id) {
            json.addProperty("id", id);
            return this;
        }

        public Builder setLocalId(Number localId) {
            json.addProperty("localId", localId);
            return this;
        }
    }
}
