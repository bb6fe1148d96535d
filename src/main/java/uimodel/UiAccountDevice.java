/*
 * A value object for one row of the account's device list. Equality and hashing cover all five
 * fields, so two rows are equal only when every field matches.
 */
package uimodel;

import java.util.Date;
import java.util.Objects;

/** One device of the account as the device list shows it; isCurrent marks this device. */
public final class UiAccountDevice {
    public final String activationNumber;
    public final String clientNumber;
    public final String name;
    public final Date lastActive;
    public final boolean isCurrent;

    public UiAccountDevice(String activationNumber, String clientNumber, String name, Date lastActive, boolean isCurrent) {
        this.activationNumber = activationNumber;
        this.clientNumber = clientNumber;
        this.name = name;
        this.lastActive = lastActive;
        this.isCurrent = isCurrent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UiAccountDevice)) return false;
        UiAccountDevice d = (UiAccountDevice) o;
        // Objects.equals lets any field be null, and two null names compare equal; Date equality
        // compares the stored time.
        return isCurrent == d.isCurrent && Objects.equals(activationNumber, d.activationNumber) && Objects.equals(clientNumber, d.clientNumber)
                && Objects.equals(name, d.name) && Objects.equals(lastActive, d.lastActive);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal devices always get equal hash
        // codes.
        return Objects.hash(activationNumber, clientNumber, name, lastActive, isCurrent);
    }
}
