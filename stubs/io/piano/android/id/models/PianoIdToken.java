// Stand-in for the Piano ID SDK's token (the SDK is not served here; sign-in with Piano is a plain
// stand-in). The access token is b.
package io.piano.android.id.models;

public final class PianoIdToken {
    public final String b;

    public PianoIdToken(String accessToken) {
        this.b = accessToken;
    }
}
