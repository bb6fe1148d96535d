/*
 * Relays DeviceAuthorizer progress events to the owning fragment's authorization-loading flag:
 * show sets it to true, and hide sets it to false.
 */
package app.account;

import app.auth.DeviceAuthorizer;

public final class ProgressCallback implements DeviceAuthorizer.ProgressListener {
    public final AuthorizationFragment owner;

    public ProgressCallback(AuthorizationFragment authorizationFragment) {
        this.owner = authorizationFragment;
    }

    @Override // app.auth.DeviceAuthorizer.ProgressListener
    public final void hide() {
        this.owner.setAuthorizationLoading(false);
    }

    @Override // app.auth.DeviceAuthorizer.ProgressListener
    public final void show() {
        this.owner.setAuthorizationLoading(true);
    }
}
