package com.evsanor.pressreader.android.view.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import json.JsonHelper;

/**
 * The signed-in user's account details: the account profile, the e-mail notification settings
 * and the social profile. It is stored with the service as JSON (serialize) and read back from it.
 */
public class UserInfo implements Parcelable {
    public String key;
    public String profileId;
    public String displayName;
    public String firstName;
    public String lastName;
    public String email;
    public String telephone;
    public String password;
    public boolean casl;
    public boolean emailLink;
    public boolean emailBlock;
    /** The social profile as the server sent it; null when the account has none. */
    public JsonObject profile;

    public UserInfo(String firstName, String lastName, String email, String password, Boolean emailLink, Boolean emailBlock) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.password = password;
        this.emailLink = emailLink != null && emailLink;
        this.emailBlock = emailBlock != null && emailBlock;
    }

    /** Combines the account profile, its notification settings and the social profile. */
    public UserInfo(JsonObject account, JsonObject notifications, JsonObject socialProfile) {
        if (account != null) {
            key = JsonHelper.getString(account, null, "key", "Key", "accountNumber", "AccountNumber");
            firstName = JsonHelper.getString(account, null, "firstName", "FirstName");
            lastName = JsonHelper.getString(account, null, "lastName", "LastName");
            email = JsonHelper.getString(account, null, "email", "Email");
            telephone = JsonHelper.getString(account, null, "phone", "Phone", "telephone", "Telephone");
            password = JsonHelper.getString(account, null, "password", "Password");
            casl = JsonHelper.getBoolean(account, "casl");
        }
        if (notifications != null) {
            emailLink = JsonHelper.getBoolean(notifications, "emailLink");
            emailBlock = JsonHelper.getBoolean(notifications, "emailBlock");
        }
        if (socialProfile != null) {
            profile = socialProfile;
            profileId = JsonHelper.getString(socialProfile, null, "id", "Id", "profileId", "ProfileId");
            displayName = JsonHelper.getString(socialProfile, null, "displayName", "DisplayName", "nickname", "Nickname");
        }
    }

    /** Reads what serialize wrote. */
    public UserInfo(String serialized) {
        this(section(serialized, "account"), section(serialized, "notifications"), section(serialized, "profile"));
    }

    private static JsonObject section(String serialized, String name) {
        if (serialized == null || serialized.isEmpty()) return null;
        JsonObject root = JsonParser.parseString(serialized).getAsJsonObject();
        return root.has(name) && root.get(name).isJsonObject() ? root.getAsJsonObject(name) : null;
    }

    /** First and last name joined by a space; a missing part is left out, so both missing give "". */
    /** The news digest e-mails (the e-mail block setting). */
    public boolean getNewsDigestEnabled() {
        return emailBlock;
    }

    /** Offers and promotions e-mails (the e-mail link setting). */
    public boolean getOffersAndPromotionsEnabled() {
        return emailLink;
    }

    public String fullName() {
        String first = firstName == null ? "" : firstName.trim();
        String last = lastName == null ? "" : lastName.trim();
        return first.isEmpty() || last.isEmpty() ? first + last : first + " " + last;
    }

    public String getUserId() {
        return profileId != null ? profileId : key;
    }

    /** The account fields and notification flags, as the account requests send them. */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("key", key);
        json.addProperty("firstName", firstName);
        json.addProperty("lastName", lastName);
        json.addProperty("email", email);
        json.addProperty("phone", telephone);
        json.addProperty("casl", casl);
        json.addProperty("emailLink", emailLink);
        json.addProperty("emailBlock", emailBlock);
        return json;
    }

    public JsonObject toJsonObject() {
        JsonObject json = new JsonObject();
        JsonObject account = toJson();
        account.addProperty("password", password);
        json.add("account", account);
        json.add("notifications", toJson());
        if (profile != null) json.add("profile", profile);
        return json;
    }

    public String serialize() {
        return toJsonObject().toString();
    }

    protected UserInfo(Parcel in) {
        this(in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serialize());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
