// Stand-in for Google DataTransport's event store type (not served here in a form the app can call: it uses
// the members of an older, minified build). cleanUp() drops expired events and returns how many.
package com.google.android.datatransport.runtime.scheduling.persistence;

public interface EventStore {
    int cleanUp();
}
