package app.json;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import app.storage.StoredItem;
import json.GsonProvider;

/** Writes an item to its file as JSON when subscribed, then completes (or fails with the write error). */
public final class FileSaveAction implements io.reactivex.CompletableOnSubscribe {
    public final File file;
    public final StoredItem item;

    public FileSaveAction(File file, StoredItem item) {
        this.file = file;
        this.item = item;
    }

    @Override
    public void subscribe(io.reactivex.CompletableEmitter emitter) {
        try (Writer writer = new FileWriter(file)) {
            GsonProvider.gson.toJson(item, writer);
        } catch (IOException e) {
            emitter.onError(e);
            return;
        }
        emitter.onComplete();
    }
}
