// Stand-in for the Piano ID SDK's HTTP interface (the SDK is not served here). The app only names it
// when it builds its client; no call is declared.
package io.piano.android.id.models;

public interface PianoIdApi {
}
