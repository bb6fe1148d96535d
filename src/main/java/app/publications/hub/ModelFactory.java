/*
 * Factory whose get creates a new DownloadsViewModel on every call. InstanceHolder keeps one
 * shared factory.
 */
package app.publications.hub;

public final class ModelFactory implements un.Factory {

    @Override
    public final Object get() {
        return new DownloadsViewModel();
    }

    public static final class InstanceHolder {

        public static final ModelFactory INSTANCE = new ModelFactory();
    }
}
