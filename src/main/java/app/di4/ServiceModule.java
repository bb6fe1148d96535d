package app.di4;

import javax.inject.Provider;

import app.browse.MediaBrowserViewModel;
import app.core.ServiceRepository;

import mediaservice.MediaServiceConnection;

import readingmap.ReadingMapHelper;

/**
 * Builds the radio browser's view model (kind 1) from the media service connection, the service
 * repository and the reading-map helper, each read from its provider on every get().
 */
public final class ServiceModule implements un.Factory<Object> {
    public final Provider connection;
    public final Provider services;
    public final Provider readingMap;
    public final int kind;

    public ServiceModule(Provider connection, Provider services, Provider readingMap, int kind) {
        this.connection = connection;
        this.services = services;
        this.readingMap = readingMap;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind != 1) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        return new MediaBrowserViewModel((MediaServiceConnection) connection.get(), (ServiceRepository) services.get(),
                (ReadingMapHelper) readingMap.get());
    }
}
