package com.evsanor.pressreader.android.core.analytics.customprofiles;

/** Lets the user pick one of several services to sign in to; the owner gives the dialog its context. */
public final class ServiceChooser {
    public final Object owner;

    public ServiceChooser(Object owner) {
        this.owner = owner;
    }
}
