package imageupload;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import shared.AppGlobals;

/**
 * Puts an image into the app's blob storage with the access token the token endpoint gave, and
 * answers the url the image can be read from.
 */
public final class ImageUploadApi {
    static final String STORAGE_URL = "https://YOUR_STORAGE_ACCOUNT.blob.core.windows.net/YOUR_CONTAINER/";
    static final OkHttpClient CLIENT = new OkHttpClient();

    /** A token is held and its expires_on, in seconds, is still ahead. */
    public boolean hasAccessToken() {
        return AppGlobals.accessToken != null && AppGlobals.accessTokenExpiresOn * 1000L > System.currentTimeMillis();
    }

    public go.u_2<String> upload(String token, File file) {
        return go.u_2.r(() -> {
            String url = STORAGE_URL + UUID.randomUUID() + "-" + file.getName();
            Request request = new Request.Builder().url(url)
                    .header("Authorization", "Bearer " + token)
                    .header("x-ms-version", "2020-04-08")
                    .header("x-ms-blob-type", "BlockBlob")
                    .put(RequestBody.create(file, MediaType.parse("image/jpeg")))
                    .build();
            try (Response response = CLIENT.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("Image upload failed: " + response.code());
                }
            }
            return url;
        });
    }
}
