package app.registration;

import mm.XmlNode;
import profile.ProfileResponse;

/** The user's own social profile from the account-status element of a get-user-profile answer. */
public final class ProfileConverter implements XmlConverter<ProfileResponse> {
    @Override
    public ProfileResponse convert(XmlNode xmlNode) {
        XmlNode status = xmlNode.find("account-status");
        if (status == null) return null;
        String first = status.attributes.get("first-name");
        String last = status.attributes.get("last-name");
        String name = ((first == null ? "" : first) + " " + (last == null ? "" : last)).trim();
        ProfileResponse profile = new ProfileResponse(status.attributes.get("profile-id"), name);
        profile.isSelf = true;
        return profile;
    }
}
