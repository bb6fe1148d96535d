// Stand-in for Google DataTransport (not served here in a form the app can call: it uses the members of an
// older, minified build). The app sends no events through it: the store holds what it is given.
// Where events go: a backend, a priority and extras.
package com.google.android.datatransport.runtime;

public abstract class TransportContext extends k5.m_2 {
    public static Builder builder() {
        AutoValue_TransportContext.Builder builder = new AutoValue_TransportContext.Builder();
        builder.priority = h5.d_2.DEFAULT;
        return builder;
    }

    public abstract static class Builder {
        public abstract Builder setBackendName(String name);

        public abstract TransportContext build();
    }
}
