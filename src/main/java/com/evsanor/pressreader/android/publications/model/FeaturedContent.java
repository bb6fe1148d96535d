/*
 * Models featured catalog entries as a small set of subtypes. The Gson adapter named on the base
 * class picks the subtype from each JSON object's shape. It inspects the object first, then hands
 * the same object back to the deserialization context as a Document or a Publication and wraps the
 * result.
 */
package com.evsanor.pressreader.android.publications.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;

import java.lang.reflect.Type;

import app.model.newspaper.Publication;

/** One featured entry of the catalog: a publication, a document, or the placeholder of an empty row. */
@JsonAdapter(FeaturedContent.Adapter.class)
public abstract class FeaturedContent {

    public static final class FeaturedContentPublication extends FeaturedContent {
        private final Publication data;

        public FeaturedContentPublication(Publication data) {
            this.data = data;
        }

        public Publication getData() {
            return data;
        }
    }

    public static final class FeaturedContentDocument extends FeaturedContent {
        private final Document data;

        public FeaturedContentDocument(Document data) {
            this.data = data;
        }

        public Document getData() {
            return data;
        }
    }

    /**
     * The adapter below never returns this subtype, and it carries no data.
     */
    public static final class FeaturedContentEmpty extends FeaturedContent {
    }

    /** Entries with formats (or of type "document") are documents; the others are publications. */
    static final class Adapter implements JsonDeserializer<FeaturedContent> {
        @Override
        public FeaturedContent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject item = json.getAsJsonObject();
            JsonElement type = item.get("type");
            // Any "formats" key makes the entry a document, whatever its value. Without one, a
            // string "type" equal to "document" in any case does, so {"type":"Document"} is a
            // document while {"type":"magazine"} falls through to a publication.
            if (item.has("formats") || (type != null && type.isJsonPrimitive() && "document".equalsIgnoreCase(type.getAsString()))) {
                return new FeaturedContentDocument(context.deserialize(item, Document.class));
            }
            return new FeaturedContentPublication(context.deserialize(item, Publication.class));
        }
    }
}
