package app.callbacks;

import com.evsanor.pressreader.android.core.Service;

import app.events.ServiceUpdatedEvent;
import app.publications.hub.DownloadsViewModel;

/** Bus event consumer (kind 29: an updated, authorized service is checked again by the downloads screen). */
public final class CallbackConsumer implements io.reactivex.functions.Consumer<Object> {
    public final Object target;
    public final int kind;

    public CallbackConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        Service service = ((ServiceUpdatedEvent) event).service;
        if (service != null && service.authorized) {
            ((DownloadsViewModel) target).checkService(service);
        }
    }
}
