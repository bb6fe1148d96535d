package articles;

import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.publications.model.Document;

/** A document screen's model; onEvent takes what happened to the document. */
public abstract class DocumentViewModel extends ViewModel {
    /** What happened to the document. */
    public interface Event {
        /** The document finished loading. */
        final class DocumentLoaded implements Event {
            public final Document document;

            public DocumentLoaded(Document document) {
                this.document = document;
            }
        }
    }

    public abstract void onEvent(Event event);
}
