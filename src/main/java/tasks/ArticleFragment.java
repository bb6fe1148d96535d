/*
 * Uploads a file picked for a comment as a multipart request and emits the server's JSON reply
 * through a Single. subscribe casts target to the comment view and payload to the file's uri,
 * builds the upload address from the view's service and its auth token, and sends the file as the
 * "File" part. It then parses the response body as one JSON object. A status other than 200 ends
 * the Single with an IOException carrying that code.
 */
package tasks;

import android.net.Uri;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.AuthService;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.resources.OnlineResourceType;
import app.upload.MultipartRequest;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Single source (kind 4: the file at uri is uploaded as an attachment of the comment the view is
 * writing; the server's description of the stored file comes back).
 */
public final class ArticleFragment implements SingleOnSubscribe<JsonObject> {
    public final Object target;
    public final Object payload;
    public final int kind;

    public ArticleFragment(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void subscribe(SingleEmitter<JsonObject> emitter) throws Exception {
        AddCommentView view = (AddCommentView) target;
        Uri uri = (Uri) payload;
        Service service = view.commentsThread.service;
        String url = OnlineResourceType.ONLINE_VIEW.buildUrl(service, AuthService.getToken(service), "articlecomments/UploadAttachment");
        MultipartRequest request = new MultipartRequest(new URL(url), false, null);
        try {
            InputStream data = view.getContext().getContentResolver().openInputStream(uri);
            // When the uri has no last path segment, the part is named "attachment" so the
            // multipart header still gets a file name.
            String name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "attachment";
            request.addFilePart("File", name, data, view.getContext().getContentResolver().getType(uri), true);
            HttpURLConnection connection = request.execute();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // tryOnError is used instead of onError, so an error that arrives after the
                // observer has disposed is dropped rather than sent to the global error handler.
                emitter.tryOnError(new java.io.IOException("Upload failed: " + connection.getResponseCode()));
                return;
            }
            // The reader is closed before the request, because try-with-resources ends first and
            // the finally block runs after it.
            try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                emitter.onSuccess(JsonParser.parseReader(reader).getAsJsonObject());
            }
        } finally {
            // Runs on success, on the early return for a bad status and on any thrown exception;
            // such an exception still propagates to whoever called subscribe.
            request.close();
        }
    }
}
