// Marfeel Compass's reading session under the name the decompiled app gives it (the SDK is stood in for in stubs/):
// duration in milliseconds.
package app.ping.model;

public final class SessionInfo {
    public final long duration;

    public SessionInfo(long duration) {
        this.duration = duration;
    }
}
