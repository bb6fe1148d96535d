/*
 * Value object for a mirovik entry read from XML attributes through the Attributes constructor.
 * That constructor maps the raw sponsorship code onto the internal scale, fills the text fields
 * and defaults the id to "0". equals and hashCode depend only on sponsorship, notificationEnabled
 * and the id.
 */
package mirovik;

import android.text.TextUtils;

import org.xml.sax.Attributes;

public final class Mirovik {

    public long radiantExpiration;
    public String currentCountry;
    public String mirovikName;
    public String mirovikMessage;
    public String mirovikIndustry;
    public String mirovikId;
    public boolean notificationEnabled = true;
    public int sponsorship = 0;

    public Mirovik() {
    }

    /**
     * Equality uses only sponsorship, notificationEnabled and mirovikId; name, message, industry,
     * country and expiration are ignored. A null and an empty id compare equal, matching hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        boolean z = false;
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Mirovik mirovik = (Mirovik) obj;
        if (this.sponsorship != mirovik.sponsorship || this.notificationEnabled != mirovik.notificationEnabled) {
            return false;
        }
        String str = TextUtils.isEmpty(this.mirovikId) ? "" : this.mirovikId;
        if (!TextUtils.isEmpty(mirovik.mirovikId)) {
            z = true;
        }
        return str.equals(z ? mirovik.mirovikId : "");
    }

    @Override
    public int hashCode() {
        String id = TextUtils.isEmpty(this.mirovikId) ? "" : this.mirovikId;
        return (((id.hashCode() * 31) + this.sponsorship) * 31) + (this.notificationEnabled ? 1 : 0);
    }

    public Mirovik(Attributes attributes) {
        // A missing or non-numeric sponsorship makes Integer.parseInt throw NumberFormatException
        // out of the constructor. The mapping is 0 to 0, 1 to 1, 2 or 3 to 4, and 4 to 2; any
        // other code leaves the default 0.
        int parseInt = Integer.parseInt(attributes.getValue("sponsorship"));
        if (parseInt != 0) {
            if (parseInt != 1) {
                if (!(parseInt == 2 || parseInt == 3)) {
                    if (parseInt == 4) {
                        this.sponsorship = 2;
                    }
                } else {
                    this.sponsorship = 4;
                }
            } else {
                this.sponsorship = 1;
            }
        } else {
            this.sponsorship = 0;
        }
        this.currentCountry = attributes.getValue("current-country");
        this.mirovikName = attributes.getValue("mirovik-name");
        this.mirovikIndustry = attributes.getValue("mirovik-industry");
        this.mirovikMessage = attributes.getValue("mirovik-message");
        this.mirovikId = attributes.getValue("mirovik-id");
        // Only an attribute that is exactly "0" disables notifications; a missing attribute leaves
        // them enabled.
        this.notificationEnabled = !"0".equals(attributes.getValue("notification-enabled"));
        // A malformed expiration is passed to mu.a_2.a and leaves radiantExpiration at 0, and a
        // missing one also leaves it at 0.
        try {
            String value = attributes.getValue("radiant-expiration");
            if (value != null) {
                this.radiantExpiration = Long.parseLong(value);
            }
        } catch (Exception e) {
            mu.a_2.a(e);
        }
        // A parsed instance always has a non-empty id. The no-argument constructor leaves the id
        // null, which equals and hashCode treat as empty, not as "0".
        if (TextUtils.isEmpty(this.mirovikId)) {
            this.mirovikId = "0";
        }
    }

    public boolean isSponsored() {
        // Internal code 1 comes only from raw code 1, so entries mapped to 4 or 2 are not counted
        // as sponsored.
        return this.sponsorship == 1;
    }
}
