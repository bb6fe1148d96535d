package app.remote;

import app.mapping.Mapper;

import requests.ServiceClient;

/**
 * Loads data from the server through the request helper and turns the replies into models with
 * the mapper.
 */
public final class RemoteDataSource {
    public final ServiceClient requestHelper;
    public final Mapper mapper;

    public RemoteDataSource(ServiceClient requestHelper, Mapper mapper) {
        this.requestHelper = requestHelper;
        this.mapper = mapper;
    }
}
