/*
 * Keeps one Entry per ServiceKey, created on the first observe and reused afterwards. load marks
 * the entry Loading and queries the database on an io thread with an exact-match filter on the
 * key's cid. The filter is limited to the key's service when that is a Service. The entry then
 * holds Success or Failure before it is handed to the callback.
 */
package app.catalog;

import app.core.Resource;
import app.data.NewspaperDbAdapter;
import app.model.newspaper.Publication;
import app.model.newspaper.PublicationFilterKt;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import keys.ServiceKey;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The publications of a cid on a service, loaded from the catalog database and kept per key. */
public final class PublicationsRepository {
    /** The last known state of one key's publications. */
    public static final class Entry {
        Resource<List<Publication>> value;

        public Resource<List<Publication>> current() {
            return value;
        }
    }

    public final NewspaperDbAdapter dbAdapter;
    private final HashMap<ServiceKey, Entry> entries = new HashMap<>();

    public PublicationsRepository(NewspaperDbAdapter dbAdapter) {
        this.dbAdapter = dbAdapter;
    }

    public Entry observe(ServiceKey key) {
        Entry entry = entries.get(key);
        if (entry == null) {
            entry = new Entry();
            entries.put(key, entry);
        }
        return entry;
    }

    public void load(ServiceKey key, Function1<? super Resource<List<Publication>>, Unit> callback) {
        Entry entry = observe(key);
        // Set at once, so current() called before the query finishes returns Loading rather than
        // the previous result.
        entry.value = new Resource.Loading<>();
        NewspaperFilter filter = PublicationFilterKt.createAllFilter();
        filter.cid = (String) key.value;
        filter.exactMatch = true;
        // When the key's service is not a Service, the filter keeps whatever services
        // createAllFilter gave it.
        if (key.service instanceof Service) filter.services = Collections.singletonList((Service) key.service);
        Single.fromCallable(() -> dbAdapter.query(filter, null))
                .subscribeOn(Schedulers.io())
                .observeOn(ho.a_2.a())
                .subscribe(list -> {
                    // The entry is updated before the callback runs, so current() inside the
                    // callback already returns the new value.
                    entry.value = new Resource.Success<>(list, true);
                    callback.invoke(entry.value);
                }, error -> {
                    // A null message becomes the text "null" through String.valueOf, so the
                    // failure always carries a string.
                    entry.value = new Resource.Failure<>(String.valueOf(error.getMessage()), true, null, false, 0);
                    callback.invoke(entry.value);
                });
    }
}
