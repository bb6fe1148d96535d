package profile;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** A social profile: whose it is, whether it is shown, and how the user stands with it. */
public class ProfileResponse {
    public String id;
    public String profileId;
    public String name;
    public boolean enabled = true;
    public boolean following;
    public boolean isSelf;
    public boolean isPrivate;

    public ProfileResponse(String profileId, String name) {
        this.id = profileId;
        this.profileId = profileId;
        this.name = name;
    }

    /** Reads the SocialInfo object of a server answer; a missing or non-object element gives an empty profile. */
    public ProfileResponse(JsonElement socialInfo) {
        this(null, null);
        if (socialInfo == null || !socialInfo.isJsonObject()) return;
        JsonObject json = socialInfo.getAsJsonObject();
        id = string(json, "Id");
        profileId = json.has("ProfileId") ? string(json, "ProfileId") : id;
        name = string(json, "Name");
        enabled = !json.has("Enabled") || json.get("Enabled").getAsBoolean();
        isSelf = json.has("IsSelf") && json.get("IsSelf").getAsBoolean();
        isPrivate = json.has("IsPrivate") && json.get("IsPrivate").getAsBoolean();
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
