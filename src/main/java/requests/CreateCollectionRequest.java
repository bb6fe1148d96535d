/*
 * Carries a new collection's name and visibility and builds its JSON body.
 */
package requests;

import com.google.gson.JsonObject;

/** Asks the server for a new collection: {"name":..,"isPublic":..}. */
public final class CreateCollectionRequest {
    public final String name;
    public final boolean isPublic;

    public CreateCollectionRequest(String name, boolean isPublic) {
        this.name = name;
        this.isPublic = isPublic;
    }

    /**
     * A fresh object each call: ("Travel", false) gives {"name":"Travel","isPublic":false}, and a
     * null name is written as JSON null.
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        json.addProperty("isPublic", isPublic);
        return json;
    }
}
