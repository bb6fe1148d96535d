/*
 * Carries one account device's identifiers, name and two timestamps between Android components by
 * writing them to a Parcel and reading them back. writeToParcel writes the three strings and then
 * the two longs. CREATOR reads them in that same order straight into the constructor, so the write
 * order and the constructor's parameter order must stay aligned.
 */
package com.evsanor.pressreader.android.devicemanagement.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A device activated on the user's account; the times are in seconds since 1970. */
public class AccountDevice implements Parcelable {
    public final String activationNumber;
    public final String clientNumber;
    public final String name;
    public final long lastActive;
    public final long createdAt;

    public AccountDevice(String activationNumber, String clientNumber, String name, long lastActive, long createdAt) {
        this.activationNumber = activationNumber;
        this.clientNumber = clientNumber;
        this.name = name;
        this.lastActive = lastActive;
        this.createdAt = createdAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order of these writes is the parcel layout. Reordering or adding a write without the
        // matching read in createFromParcel shifts every later value, because Java evaluates the
        // constructor arguments there left to right.
        out.writeString(activationNumber);
        out.writeString(clientNumber);
        out.writeString(name);
        out.writeLong(lastActive);
        out.writeLong(createdAt);
    }

    public static final Creator<AccountDevice> CREATOR = new Creator<AccountDevice>() {
        @Override
        public AccountDevice createFromParcel(Parcel in) {
            return new AccountDevice(in.readString(), in.readString(), in.readString(), in.readLong(), in.readLong());
        }

        @Override
        public AccountDevice[] newArray(int size) {
            return new AccountDevice[size];
        }
    };
}
