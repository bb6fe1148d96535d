package un;

import javax.inject.Provider;

/** A provider the dependency graph builds: get() makes (or looks up) one value. */
public interface Factory<T> extends Provider<T> {
}
