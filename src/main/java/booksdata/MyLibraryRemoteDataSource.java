package booksdata;

import app.core.ServiceRepository;

/** The user's book library on the server; requests go out for the active service. */
public final class MyLibraryRemoteDataSource {
    public final ServiceRepository serviceManager;

    public MyLibraryRemoteDataSource(ServiceRepository serviceManager) {
        this.serviceManager = serviceManager;
    }
}
