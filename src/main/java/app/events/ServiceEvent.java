package app.events;

import com.evsanor.pressreader.android.core.Service;

public final class ServiceEvent {
    public final Service service;
    /** The entry the event is about, whose tag ResponseMapper.ENTRY_TAG reads; nothing sets one yet. */
    public Entry target;

    public static final class Entry {
        public Object tag;
    }

    public ServiceEvent(Service service) {
        this.service = service;
    }
}
