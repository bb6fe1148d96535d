/*
 * Carries the id of the collection to change along with its new name and visibility, and builds
 * the JSON body.
 */
package requests;

import com.google.gson.JsonObject;

/** Renames a collection and sets whether it is public. */
public final class UpdateCollectionRequest {
    public final String id;
    public final String name;
    public final boolean isPublic;

    public UpdateCollectionRequest(String id, String name, boolean isPublic) {
        this.id = id;
        this.name = name;
        this.isPublic = isPublic;
    }

    /**
     * The body holds only name and isPublic; the id is not written into it.
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        json.addProperty("isPublic", isPublic);
        return json;
    }
}
