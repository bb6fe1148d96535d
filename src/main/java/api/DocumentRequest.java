package api;

import com.google.gson.Gson;

/** A request for one document; gson reads the document from the answer. */
public class DocumentRequest {
    public final Gson gson;

    public DocumentRequest(Gson gson) {
        this.gson = gson;
    }
}
