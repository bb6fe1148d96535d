package com.evsanor.pressreader.android.core.analytics.customprofiles;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import gk.CollectionsRepository;

/** Mode 13: a collection the server just made is kept in the repository and passed on. */
public final class RepositoryFunction implements io.reactivex.functions.Function<Object, Collection> {
    public final CollectionsRepository repository;
    public final int mode;

    public RepositoryFunction(CollectionsRepository repository, int mode) {
        this.repository = repository;
        this.mode = mode;
    }

    @Override
    public Collection apply(Object collection) {
        return repository.store((Collection) collection);
    }
}
