package lk;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;

/** A list of collections with the name it was loaded under and the profile it belongs to. */
public class CollectionList extends ArrayList<Collection> {
    public String name;
    public String profileId;
    public String title;

    public CollectionList() {
    }

    public CollectionList(java.util.Collection<? extends Collection> items) {
        super(items);
    }

    /** The collections of a JSON array of collection objects. */
    public static CollectionList fromJson(JsonArray array) {
        Gson gson = new Gson();
        CollectionList list = new CollectionList();
        for (JsonElement element : array) list.add(gson.fromJson(element, Collection.class));
        return list;
    }
}
