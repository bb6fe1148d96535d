package services;

import com.evsanor.pressreader.android.core.Service;

/** Follows one service: reset drops what it held, bind starts on a new service. */
public interface ServiceWatcher {
    void reset();

    void bind(Service service);
}
