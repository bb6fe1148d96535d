/*
 * Immutable snapshot of a page ping: url, counter, optional scroll percent and timing. The
 * constructor derives timeOnPage from the current clock. copy builds a new snapshot, so each copy
 * recomputes that value at its own creation time.
 */
package app.metrics;

import tp.i_2;

import utils.ContextUtils;

public final class PingEmitterState {
    public final String url;
    public final int pingCounter;
    public final Integer scrollPercent;
    public final long pageStartTimeStamp;
    /**
     * Left out of equals, hashCode and toString, so two states can be equal while their timeOnPage
     * values differ.
     */
    public final long timeOnPage;
    public final long timeOnBackground;


    public PingEmitterState(String url, int pingCounter, Integer scrollPercent, long pageStartTimeStamp, long timeOnBackground) {
        this.url = url;
        this.pingCounter = pingCounter;
        this.scrollPercent = scrollPercent;
        this.pageStartTimeStamp = pageStartTimeStamp;
        this.timeOnBackground = timeOnBackground;
        // Example: clock 10000, start 4000 and background 1500 give 10000 - 4000 - 1500 = 4500.
        this.timeOnPage = ContextUtils.currentTimeMillis() - pageStartTimeStamp - timeOnBackground;
    }

    public final int hashCode() {
        var result = this.url.hashCode();
        result = result * 31 + this.pingCounter;
        // A null scrollPercent contributes 0.
        result = result * 31 + (this.scrollPercent == null ? 0 : this.scrollPercent.hashCode());
        result = result * 31 + Long.hashCode(this.pageStartTimeStamp);
        result = result * 31 + Long.hashCode(this.timeOnBackground);
        return result;
    }

    public final String toString() {
        return "IngestPingEmitterState(url=" + this.url + ", pingCounter=" + this.pingCounter + ", scrollPercent=" + this.scrollPercent + ", pageStartTimeStamp=" + this.pageStartTimeStamp + ", timeOnBackground=" + this.timeOnBackground + ')';
    }

    /**
     * Each set bit of i takes a field from copy: 1 url, 2 pingCounter, 4 scrollPercent, 8
     * pageStartTimeStamp, 16 timeOnBackground. With bit 2 or 16 clear, the matching argument is
     * used; with bit 4 or 8 clear, scrollPercent becomes null or the start time 0.
     */
    public static PingEmitterState copy(PingEmitterState copy, int pingCounter, long timeOnBackground, int i) {
        String str = null;
        if ((i & 1) != 0) {
            str = copy.url;
        }
        if ((i & 2) != 0) {
            pingCounter = copy.pingCounter;
        }
        Integer num = (i & 4) != 0 ? copy.scrollPercent : null;
        long j = (i & 8) != 0 ? copy.pageStartTimeStamp : 0L;
        if ((i & 16) != 0) {
            timeOnBackground = copy.timeOnBackground;
        }
        i_2.f(str, "url");
        return new PingEmitterState(str, pingCounter, num, j, timeOnBackground);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PingEmitterState)) {
            return false;
        }
        PingEmitterState pingEmitterState = (PingEmitterState) obj;
        if (!i_2.a(this.url, pingEmitterState.url)) {
            return false;
        }
        if (this.pingCounter != pingEmitterState.pingCounter) {
            return false;
        }
        if (!i_2.a(this.scrollPercent, pingEmitterState.scrollPercent)) {
            return false;
        }
        if (this.pageStartTimeStamp != pingEmitterState.pageStartTimeStamp) {
            return false;
        }
        return this.timeOnBackground == pingEmitterState.timeOnBackground;
    }

}
