/*
 * Builds a multipart/form-data POST whose part bytes are written straight to the connection's
 * output stream. The constructor sets the method and headers, addFilePart writes each part, and
 * execute() writes the closing boundary and sends the request. Parts must be added before
 * execute(). close() must follow once the caller has read the response.
 */
package app.upload;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * A multipart/form-data POST: parts are streamed into the connection as they are added, and
 * execute() ends the body and returns the connection for its response.
 */
public final class MultipartRequest implements Closeable {
    private static final String LINE = "\r\n";

    private final HttpURLConnection connection;
    /**
     * A random boundary per request makes it unlikely to occur inside any part's bytes.
     */
    private final String boundary = "----" + UUID.randomUUID();
    private OutputStream body;

    public MultipartRequest(URL url, boolean useCaches, Map<String, String> headers) throws IOException {
        connection = (HttpURLConnection) url.openConnection();
        connection.setUseCaches(useCaches);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
    }

    /** Adds a file part; a null content type sends application/octet-stream. */
    public void addFilePart(String fieldName, String fileName, InputStream data, String contentType, boolean closeData) throws IOException {
        // The body stream is opened lazily. Opening it connects, so every header must already be
        // set, which the constructor does.
        if (body == null) body = connection.getOutputStream();
        write("--" + boundary + LINE
                + "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + fileName + "\"" + LINE
                + "Content-Type: " + (contentType != null ? contentType : "application/octet-stream") + LINE + LINE);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = data.read(buffer)) != -1) {
                body.write(buffer, 0, count);
            }
        } finally {
            // closeData says whether this request owns the stream. When set, the stream is closed
            // even if the copy fails.
            if (closeData) data.close();
        }
        // The CRLF ends the part's data before the next boundary line.
        write(LINE);
    }

    /** Ends the body and sends the request. */
    public HttpURLConnection execute() throws IOException {
        // With no parts added, the stream is still opened here so the closing delimiter is sent.
        if (body == null) body = connection.getOutputStream();
        write("--" + boundary + "--" + LINE);
        body.flush();
        // Asking for the response code sends the request and waits for the response, and any
        // failure surfaces as an IOException.
        connection.getResponseCode();
        return connection;
    }

    @Override
    public void close() {
        try {
            // A close error is ignored so that disconnect still runs.
            if (body != null) body.close();
        } catch (IOException ignored) {
        }
        connection.disconnect();
    }

    private void write(String text) throws IOException {
        body.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
