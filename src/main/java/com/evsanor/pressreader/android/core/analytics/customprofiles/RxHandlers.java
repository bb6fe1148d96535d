/*
 * Turns a catalog document answer into a Document with the Gson held as target and, as a
 * BiConsumer, opens that document on the hub view model once it arrives.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import app.publications.hub.PublicationsHubViewModel;

import com.evsanor.pressreader.android.publications.model.Document;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.IOException;

/** A catalog document's answer parsed (mode 2) and opened once it arrives (mode 10). */
public final class RxHandlers implements io.reactivex.functions.Function<Object, Object>, io.reactivex.functions.BiConsumer<Object, Throwable> {
    public final Object target;
    public final int mode;

    public RxHandlers(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public Object apply(Object value) throws IOException {
        JsonElement response = (JsonElement) value;
        // Arrays, primitives and JSON null all fail here with an IOException instead of reaching
        // Gson.
        if (!response.isJsonObject()) throw new IOException("Invalid non-JSON response");
        return ((Gson) target).fromJson(response, Document.class);
    }

    @Override
    public void accept(Object document, Throwable error) {
        // A delivered document wins; the error branch runs only when there is no document, and
        // when both are null nothing happens.
        if (document != null) {
            PublicationsHubViewModel viewModel = (PublicationsHubViewModel) target;
            viewModel.sendEvent(new PublicationsHubViewModel.UiEvent.OpenDocument((Document) document));
        } else if (error != null) {
            mu.a_2.a(error);
        }
    }
}
