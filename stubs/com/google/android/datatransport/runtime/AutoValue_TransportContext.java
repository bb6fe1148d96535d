// Stand-in for Google DataTransport (not served here in a form the app can call: it uses the members of an
// older, minified build). The app sends no events through it: the store holds what it is given.
// The transport context's value class.
package com.google.android.datatransport.runtime;

public final class AutoValue_TransportContext extends TransportContext {
    private final String backendName;
    private final h5.d_2 priority;
    private final byte[] extras;

    AutoValue_TransportContext(String backendName, h5.d_2 priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    @Override
    public h5.d_2 d() {
        return priority;
    }

    @Override
    public k5.m_2 e(h5.d_2 priority) {
        return new AutoValue_TransportContext(backendName, priority, extras);
    }

    public static final class Builder extends TransportContext.Builder {
        private String backendName;
        public h5.d_2 priority;
        public byte[] extras;

        @Override
        public TransportContext.Builder setBackendName(String name) {
            if (name == null) throw new NullPointerException("Null backendName");
            backendName = name;
            return this;
        }

        @Override
        public TransportContext build() {
            if (backendName == null || priority == null) throw new IllegalStateException("Missing required properties");
            return new AutoValue_TransportContext(backendName, priority, extras);
        }
    }
}
