/*
 * Loads the category list for the current service and tracks it as a Resource that starts as
 * Loading. loadIfNeeded marks a load in flight by making the resource Stale, runs SwitchCallable
 * through ResultMapper, and passes the outcome to ForwardingConsumer on success or ResultConsumer
 * on error, both of which get the callback. Each observer is handed to disposables.
 */
package app.catalog;

import app.callbacks3.SwitchCallable;
import app.catalog2.ResultMapper;
import app.core.Resource;
import app.core.locator.AppContainer;
import app.model.newspaper.Category;

import app.account.ResultConsumer;

import catalog.ForwardingConsumer;

import com.evsanor.pressreader.android.core.Service;



import kotlin.Unit;



import java.util.ArrayList;
import java.util.List;


import kotlin.jvm.functions.Function1;


public final class ServiceCatalogLoader {
    public final io.a_2 disposables = new io.a_2();
    public String lastError;
    /**
     * Set when loadIfNeeded is called while a load is in flight.
     */
    public boolean needsRefresh;
    public Resource<List<Category>> resource = new Resource.Loading<>();
    /** The category the hub shows, or null while it shows all of them. */
    public String selectedCategory;
    public String serviceTitle;

    /**
     * Returns the resource only when it is neither Stale nor Loading; in every other case it
     * returns null. A call while Stale only sets needsRefresh, and with no current service a
     * Loading resource stays Loading and nothing starts.
     */
    public final Resource<List<Category>> loadIfNeeded(final Function1<? super Resource<List<Category>>, Unit> function1) {
        if (this.resource instanceof Resource.Stale) {
            this.needsRefresh = true;
        } else if (this.resource instanceof Resource.Loading) {
            if (getService() != null) {
                final Resource<List<Category>> previousResource = this.resource;
                // The Loading value is kept in previousResource for ForwardingConsumer, while the
                // field becomes Stale so repeat calls do not start a second load.
                this.resource = Resource.toStale(previousResource, null, false, 3, null);
                // The same list is handed to both ResultMapper and ForwardingConsumer.
                final ArrayList categories = new ArrayList();
                io.a_2 disposableBag = this.disposables;
                SwitchCallable callable = new SwitchCallable(this, 4);
                to.o_2 source = new to.o_2<>(callable);
                ResultMapper mapper = new ResultMapper(categories, this, 2);
                go.u_2 single = new to.m_2<>(source, mapper).D(cp.a_2.c).u(ho.a_2.a());
                ForwardingConsumer onSuccess = new ForwardingConsumer(categories, this, previousResource, function1);
                ResultConsumer onError = new ResultConsumer(this, function1, 6);
                no.g_2 observer = new no.g_2<>(onSuccess, onError);
                single.d(observer);
                disposableBag.b(observer);
            }
        } else {
            return this.resource;
        }
        return null;
    }

    /**
     * Looked up on every call; nothing is cached here.
     */
    public final Service getService() {
        return AppContainer.getInstance().getServiceManager().getCurrentService();
    }
}
