/*
 * When called, gives a collection its new name and visibility, stores it, and returns what the
 * repository gives back.
 */
package repository;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.concurrent.Callable;

import gk.CollectionsRepository;

/** Gives the edited collection its new name and visibility and keeps it in the repository. */
public final class CollectionUpdateCallable implements Callable<Collection> {
    public final CollectionsRepository repository;
    public final Collection collection;
    public final String name;
    public final boolean isPublic;

    public CollectionUpdateCallable(CollectionsRepository repository, Collection collection, String name, boolean isPublic) {
        this.repository = repository;
        this.collection = collection;
        this.name = name;
        this.isPublic = isPublic;
    }

    @Override
    public Collection call() {
        // The caller's collection object is changed in place before store runs, so it holds the
        // new values even if storing throws.
        collection.name = name;
        collection.isPublic = isPublic;
        return repository.store(collection);
    }
}
