package app.publications.hub;

import com.evsanor.pressreader.android.publications.model.Document;

/** Matches the featured document whose id is the given number. */
public final class DocumentIdPredicate implements kotlin.jvm.functions.Function1<Object, Boolean> {
    public final int documentId;

    public DocumentIdPredicate(int documentId) {
        this.documentId = documentId;
    }

    @Override
    public Boolean invoke(Object item) {
        return String.valueOf(documentId).equals(((Document) item).getId());
    }
}
