/*
 * Implements one RxJava Consumer that handles two unrelated results by kind. Kind 0 receives an
 * error from a device authorization attempt and reports it to the user. Any other kind receives a
 * JSON response and binds an article page set with the newspaper's reading direction. The four
 * captured objects are cast according to kind.
 */
package app.auth;

import androidx.appcompat.app.AlertDialog;

import app.article.ui.ArticlePageSetHolder;

import au.com.pacificmags.digital.diabeticliving.R;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.auth.AuthorizationException;

import java.io.IOException;

import io.reactivex.functions.Consumer;

import layout.ArticleLayoutManager;

import listeners.ArticleListener2;

import logging.Logger;

import com.evsanor.pressreader.android.core.layout.ArticleSource;

public final class ResponseConsumer implements Consumer {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0:
                {
                    DeviceAuthorizer authorizer = (DeviceAuthorizer) this.first;
                    String secondValue = (String) this.second;
                    String thirdValue = (String) this.third;
                    String fourthValue = (String) this.fourth;
                    Throwable error = (Throwable) o;
                    Logger.log(error);
                    authorizer.hideProgress();
                    // Only IOException counts as a connection failure. Every other error gets the
                    // authorization message and, when not interactive, the plain error dialog with
                    // no retry.
                    boolean isConnectionError = error instanceof IOException;
                    String message;
                    if (isConnectionError) {
                        message = authorizer.context.getString(R.string.error_connection);
                    } else {
                        message = authorizer.context.getString(R.string.error_user_authorization);
                    }
                    // Interactive flows are only notified of the failure. Dialogs appear just for
                    // non-interactive flows.
                    if (authorizer.interactive) {
                        new AuthorizationException(message, error);
                        authorizer.notifyFailure();
                    } else if (isConnectionError) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(authorizer.context);
                        builder.setMessage(message);
                        // Not cancelable, so the user must pick retry or cancel. Retry receives
                        // the three captured strings so it can repeat the same attempt.
                        builder.setCancelable(false);
                        builder.setPositiveButton(authorizer.context.getString(R.string.btn_retry), new RetryClickListener(authorizer, secondValue, thirdValue, fourthValue));
                        builder.setNegativeButton(authorizer.context.getString(R.string.btn_cancel), new app.account.DialogClickListener(authorizer, 2));
                        builder.show();
                    } else {
                        authorizer.showErrorDialog(message);
                    }
                    return;
                }
            default:
                {
                    ArticlePageSetHolder holder = (ArticlePageSetHolder) this.first;
                    ArticleSource source = (ArticleSource) this.second;
                    ArticleListener2 listener = (ArticleListener2) this.third;
                    ArticleLayoutManager layoutManager = (ArticleLayoutManager) this.fourth;
                    JsonElement element = (JsonElement) o;
                    // Reads Newspaper.IsRightToLeft. If either member is missing, Gson's get
                    // returns null and the chain throws NullPointerException; a non-object or
                    // non-boolean value throws as well.
                    holder.bind(source, element.getAsJsonObject().get("Newspaper").getAsJsonObject().get("IsRightToLeft")
                            .getAsBoolean(), listener, layoutManager);
                    return;
                }
        }
    }

    public ResponseConsumer(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
