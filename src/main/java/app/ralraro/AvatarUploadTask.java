/*
 * Runnable task whose kind picks one of two jobs. Kind 1 asks a CollectionFragment to refresh an
 * article. Any other kind uploads an avatar for an AvatarUploadPresenter. It takes the given
 * bitmap or decodes one from the presenter's uri, writes it as a temporary JPEG, gets an auth
 * token and posts the file as a multipart upload. On success it reloads the user profile and
 * stores a sized photo URL on the presenter. The temporary file is deleted when no token is
 * obtained and after the upload attempt.
 */
package app.ralraro;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.article2.Article;
import app.avatar.AvatarUploadPresenter;
import app.core.StorageHelper;
import logging.Logger;
import app.publications.CollectionFragment;
import app.resources.OnlineResourceType;
import jo.Task;
import app.upload.MultipartRequest;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.AuthService;

import tp.Intrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public final class AvatarUploadTask implements Task {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public AvatarUploadTask(final Object owner, final Object payload, final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() throws AuthService.TokenRetrievalException, IOException {
        switch (this.kind) {
            default: {
                final AvatarUploadPresenter avatarUploadPresenter = (AvatarUploadPresenter)this.owner;
                Bitmap bitmap = (Bitmap)this.payload;
                // The avatar view's width is read up front and later used as both the width and
                // the height in the photo URL.
                final int width = avatarUploadPresenter.view.getAvatarView().getWidth();
                // With no bitmap, the image is decoded from the presenter's uri. The path comes
                // from the "_data" column if a cursor comes back with a row holding it, otherwise
                // from the uri path.
                if (bitmap == null) {
                    try {
                        final String[] projection = { "_data" };
                        final Cursor cursor = avatarUploadPresenter.context.getContentResolver().query(avatarUploadPresenter.uri, projection, null, null, null);
                        String path = avatarUploadPresenter.uri.getPath();
                        if (cursor != null) {
                            try {
                                final int column = cursor.getColumnIndex("_data");
                                if (column >= 0 && cursor.moveToFirst()) {
                                    path = cursor.getString(column);
                                }
                            }
                            finally {
                                cursor.close();
                            }
                        }
                        bitmap = BitmapFactory.decodeFile(path);
                    }
                    catch (OutOfMemoryError | Exception ex) {
                        // Decoding failures, OutOfMemoryError included, are only logged; bitmap
                        // stays null and the task returns without uploading.
                        Logger.log(ex);
                    }
                }
                if (bitmap != null) {
                    // The JPEG is written at quality 90 into the temp storage directory, and the
                    // stream is closed before the file is read for upload.
                    final File answer = File.createTempFile("avatar", ".jpg", StorageHelper.getDirectory("temp"));
                    final FileOutputStream fileOutputStream = new FileOutputStream(answer);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                    fileOutputStream.close();
                    String token = null;
                    try {
                        token = AuthService.getToken(avatarUploadPresenter.service);
                    }
                    finally {
                        // If getToken returns null or throws, the temp file is removed here; a
                        // thrown exception still leaves run().
                        if (token == null) {
                            answer.delete();
                        }
                    }
                    if (token != null) {
                        final String url = OnlineResourceType.ONLINE_VIEW.buildUrl(avatarUploadPresenter.service, token, "social/UploadPhoto");
                        try {
                            // An interrupted thread skips the upload but still reaches the finally
                            // that deletes the file.
                            if (!Thread.currentThread().isInterrupted()) {
                                String avatarUrl = null;
                                final MultipartRequest request = new MultipartRequest(new URL(url), false, null);
                                int uploaded;
                                try {
                                    request.addFilePart("PhotoFile", answer.getName(), new FileInputStream(answer), null, true);
                                    final HttpURLConnection connection = request.execute();
                                    // Only HTTP 200 or 204 count as success; any other code leaves
                                    // the presenter's avatarUrl unchanged.
                                    if (200 != connection.getResponseCode() && 204 != connection.getResponseCode()) {
                                        uploaded = 0;
                                    }
                                    else {
                                        uploaded = 1;
                                    }
                                }
                                finally {
                                    // The request is closed even when adding the file part or
                                    // executing it throws.
                                    request.close();
                                }
                                if (uploaded != 0 && !Thread.currentThread().isInterrupted()) {
                                    // blockingGet makes this thread wait for the profile request
                                    // to finish before service.photoUrl is read.
                                    avatarUploadPresenter.manager.getUserProfile(avatarUploadPresenter.service, true, false).blockingGet();
                                    final Service service = avatarUploadPresenter.service;
                                    if (service != null && !TextUtils.isEmpty(service.photoUrl)) {
                                        final String imageUrl = service.photoUrl;
                                        // Example: photoUrl "p?id=1" and width 120 give
                                        // "p?id=1&width=120&height=120"; Locale.US keeps the
                                        // digits ASCII.
                                        avatarUrl = String.format(Locale.US, "%s&width=%d&height=%d", imageUrl, width, width);
                                    }
                                    // Stores null when the service has no photo URL, replacing any
                                    // earlier value.
                                    avatarUploadPresenter.avatarUrl = avatarUrl;
                                }
                            }
                        }
                        finally {
                            answer.delete();
                        }
                    }
                }
                return;
            }
            case 1: {
                final CollectionFragment collectionFragment = (CollectionFragment)this.owner;
                final Article article = (Article)this.payload;
                final CollectionFragment.Companion companion = CollectionFragment.Companion;
                Intrinsics.f(collectionFragment, "this$0");
                Intrinsics.f(article, "$article");
                // Kind 1 skips the upload steps entirely and hands the captured article to the
                // fragment's refreshArticle.
                collectionFragment.refreshArticle(article);
                return;
            }
        }
    }
}
