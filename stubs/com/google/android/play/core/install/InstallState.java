// Stand-in for Play In-App Update's InstallState: the served app-update library brings Play services
// classes that clash with the stand-ins for Google sign-in. An update's install status and error code.
package com.google.android.play.core.install;

public abstract class InstallState {
    public abstract int installStatus();

    public abstract int installErrorCode();
}
