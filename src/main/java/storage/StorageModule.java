package storage;

/** Dagger module of the storage bindings; the component builds its providers itself. */
public final class StorageModule {
}
