package app.social;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.List;

/**
 * Whether the user follows a profile, and the profile's followers and follows, as the social profile reply tells
 * them (null when the reply has no such array).
 */
public final class FollowInfo {
    public boolean following;
    public List<JsonElement> followers;
    public List<JsonElement> follows;

    /** Copies the users of a reply array into the list and returns the list. */
    public static <T extends List<JsonElement>> T readUsers(JsonArray users, T into) {
        for (JsonElement user : users) {
            into.add(user);
        }
        return into;
    }
}
