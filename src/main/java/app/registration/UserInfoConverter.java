/*
 * Reads the account-status attributes of an account XML node into a new UserSocialProfile. The
 * full name is joined from the first and last names and trimmed; the user name, logon name, photo
 * URL and registered country are copied as they are.
 */
package app.registration;

import app.core.UserSocialProfile;

import mm.XmlNode;

import tp.Intrinsics;

public final class UserInfoConverter implements XmlConverter {

    @Override
    public final Object convert(XmlNode xmlNode) {
        Intrinsics.checkNotNullParameter(xmlNode, "xmlNode");
        UserSocialProfile profile = new UserSocialProfile();
        // account-status must be present, because its attributes are read without a null check.
        XmlNode accountStatus = xmlNode.find("account-status");
        String firstName = accountStatus.attributes.get("first-name");
        String lastName = accountStatus.attributes.get("last-name");
        // A missing name becomes an empty string first, so a lone first name leaves a trailing
        // space for the trim below.
        String fullName = android.support.v4.media.c_2.f(new Object[]{firstName == null ? "" : firstName, lastName == null ? "" : lastName}, 2, "%s %s", "format(format, *args)");
        // Trim characters up to and including the space from both ends
        int end = fullName.length() - 1;
        int start = 0;
        boolean startFound = false;
        while (start <= end) {
            // Characters at or below code 32 count as blank. Example: "Ann " keeps start at 0 and
            // end drops from 3 to 2, giving "Ann"; a lone " " moves start past end and yields an
            // empty name, and interior spaces are kept.
            boolean isBlank = Intrinsics.compare((int) fullName.charAt(!startFound ? start : end), 32) <= 0;
            if (startFound) {
                if (!isBlank) {
                    break;
                }
                end--;
            } else if (isBlank) {
                start++;
            } else {
                startFound = true;
            }
        }
        profile.setFullName(fullName.subSequence(start, end + 1).toString());
        profile.setUserName(accountStatus.attributes.get("user-name"));
        profile.setLogonName(accountStatus.attributes.get("logon-name"));
        profile.setProfilePhotoUrl(accountStatus.attributes.get("profile-photo-url"));
        profile.setUserRegisteredCountry(accountStatus.attributes.get("user-registered-country"));
        return profile;
    }
}
