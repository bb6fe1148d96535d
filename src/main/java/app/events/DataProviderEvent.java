/*
 * Event wrapping one IssueSections provider; equality, hash and string form all depend on that
 * provider alone.
 */
package app.events;

import app.callbacks4.IssueSections;

import tp.i_2;

public final class DataProviderEvent {

    @Override
    public final String toString() {
        return android.support.v4.media.b_2.a("DataProviderEvent(provider=").append(this.provider).append(')').toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DataProviderEvent)) {
            return false;
        }
        DataProviderEvent dataProviderEvent = (DataProviderEvent) other;
        if (!i_2.a(this.provider, dataProviderEvent.provider)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the provider's own hash unchanged, which matches equality, since that also compares
        // only the provider.
        return this.provider.hashCode();
    }
    public final IssueSections provider;
    public DataProviderEvent(IssueSections provider) {
        this.provider = provider;
    }
}
