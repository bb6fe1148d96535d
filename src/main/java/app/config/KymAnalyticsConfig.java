/*
 * Holds the tracking settings as SAX listeners fill them during a fetch. It is stored as JSON
 * through Gson, and loadedAt records when the object was built. The repository uses loadedAt to
 * decide whether a cached copy is still fresh. equals and hashCode cover all five fields, loadedAt
 * included, so the same settings built at different times compare unequal.
 */
package app.config;

import android.support.v4.media.b_2;

import androidx.fragment.app.g0_2;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class KymAnalyticsConfig {
    /**
     * The stored JSON uses these one-letter keys. Renaming one makes values saved under the old
     * key unreadable.
     */
    @SerializedName("b")
    public boolean downloadTrackEnable;
    @SerializedName("e")
    public long loadedAt;
    @SerializedName("c")
    public boolean readTrackEnable;
    @SerializedName("d")
    public int readTrackThreshold;
    @SerializedName("a")
    public String trackingUrl;

    /**
     * Gson uses this no-argument constructor before filling fields from JSON. A stored record
     * without key "e" therefore gets a loadedAt of the moment it was read.
     */
    public KymAnalyticsConfig() {
        long currentTimeMillis = System.currentTimeMillis();
        this.trackingUrl = "";
        this.downloadTrackEnable = false;
        this.readTrackEnable = false;
        this.readTrackThreshold = 0;
        this.loadedAt = currentTimeMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KymAnalyticsConfig)) {
            return false;
        }
        KymAnalyticsConfig kymAnalyticsConfig = (KymAnalyticsConfig) obj;
        return Intrinsics.areEqual(this.trackingUrl, kymAnalyticsConfig.trackingUrl) && this.downloadTrackEnable == kymAnalyticsConfig.downloadTrackEnable && this.readTrackEnable == kymAnalyticsConfig.readTrackEnable && this.readTrackThreshold == kymAnalyticsConfig.readTrackThreshold && this.loadedAt == kymAnalyticsConfig.loadedAt;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with a multiplier of 31, in the same field set that equals
        // compares, so equal configs hash alike.
        int hashCode = this.trackingUrl.hashCode() * 31;
        int downloadHash = this.downloadTrackEnable ? 1 : 0;
        int partialHash = (hashCode + downloadHash) * 31;
        int readHash = this.readTrackEnable ? 1 : 0;
        return Long.hashCode(this.loadedAt) + g0_2.b(this.readTrackThreshold, (partialHash + readHash) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = b_2.a("KymAnalyticsConfig(trackingUrl=");
        builder.append(this.trackingUrl);
        builder.append(", downloadTrackEnable=");
        builder.append(this.downloadTrackEnable);
        builder.append(", readTrackEnable=");
        builder.append(this.readTrackEnable);
        builder.append(", readTrackThreshold=");
        builder.append(this.readTrackThreshold);
        builder.append(", loadedAt=");
        builder.append(this.loadedAt);
        builder.append(')');
        return builder.toString();
    }
}
