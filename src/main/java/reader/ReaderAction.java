package reader;

import com.evsanor.pressreader.android.core.Service;

import app.viewmodel.UiEvent;

/** What the reader's view model is asked to do. */
public interface ReaderAction extends UiEvent {
    /** The current service changed. */
    final class ServiceChanged implements ReaderAction {
        public final Service service;

        public ServiceChanged(Service service) {
            this.service = service;
        }
    }
}
