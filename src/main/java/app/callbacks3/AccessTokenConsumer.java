/*
 * Routes one RxJava Consumer callback to one of twelve kinds fixed at construction; the public
 * constants are the only instances built in this class. Most kinds cast the value to Throwable and
 * log it through Logger, some under a tag. Kinds 3 and 6 discard the value, and kind 4 reads a
 * token response into AppGlobals. A value of the wrong type for its kind fails with
 * ClassCastException.
 */
package app.callbacks3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;

import io.reactivex.functions.Consumer;
import logging.Logger;
import shared.AppGlobals;

public final class AccessTokenConsumer implements Consumer {
    public static final AccessTokenConsumer LOG_PLAIN_A = new AccessTokenConsumer(0);
    public static final AccessTokenConsumer LOG_ACCESS = new AccessTokenConsumer(1);
    public static final AccessTokenConsumer LOG_PLAIN_B = new AccessTokenConsumer(2);
    public static final AccessTokenConsumer SERVICE_IGNORE = new AccessTokenConsumer(3);
    public static final AccessTokenConsumer TOKEN_STORE = new AccessTokenConsumer(4);
    public static final AccessTokenConsumer LOG_PLAIN_C = new AccessTokenConsumer(5);
    public static final AccessTokenConsumer LOG_PLAIN_D = new AccessTokenConsumer(6);
    public static final AccessTokenConsumer ARTICLE_TOOLS_LOG = new AccessTokenConsumer(7);
    public static final AccessTokenConsumer LOG_PLAIN_E = new AccessTokenConsumer(8);
    public static final AccessTokenConsumer LOG_DEEP_LINK = new AccessTokenConsumer(9);
    public static final AccessTokenConsumer LOG_PLAIN_F = new AccessTokenConsumer(10);
    public static final AccessTokenConsumer LOG_PLAIN_G = new AccessTokenConsumer(11);
    /**
     * Branch selector. Kinds 0 to 10 have their own branches; 11 and any other value take the
     * default branch, which logs through Logger.DEFAULT.error.
     */
    public final int kind;

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                Logger.logError((Throwable)value);
                break;
            // Kind 1 (LOG_ACCESS) sets the "checkAccessPermission" tag on the default channel
            // before logging the error.
            case 1: {
                Logger.Channel log = Logger.DEFAULT;
                log.tag("checkAccessPermission");
                log.error((Throwable)value);
                break;
            }
            case 2:
                Logger.logError((Throwable)value);
                break;
            case 3:
                break;
            // Kind 4 (TOKEN_STORE) expects a JSON object with "access_token" and "expires_on".
            // Gson's get returns null for a missing member, so an absent key throws
            // NullPointerException, and a non-object element throws IllegalStateException. The
            // token is written before the expiry is read, so if the expiry read fails, the new
            // token sits beside the old expiry.
            case 4: {
                JsonObject asJsonObject = ((JsonElement)value).getAsJsonObject();
                AppGlobals.accessToken = asJsonObject.get("access_token").getAsString();
                AppGlobals.accessTokenExpiresOn = asJsonObject.get("expires_on").getAsLong();
                break;
            }
            case 5:
                Logger.logError((Throwable)value);
                break;
            case 6:
                break;
            case 7:
                Logger.logError((Throwable)value);
                break;
            case 8: {
                ArticleToolsBlock.ListenVisibility companion = ArticleToolsBlock.ListenVisibility;
                Logger.DEFAULT.error((Throwable)value);
                break;
            }
            // The constant names do not match the branches here: LOG_DEEP_LINK is kind 9 and logs
            // untagged, while the "DeepLink" tag comes from kind 10, LOG_PLAIN_F.
            case 9:
                Logger.logError((Throwable)value);
                break;
            case 10: {
                Logger.Channel log = Logger.DEFAULT;
                log.tag("DeepLink");
                log.error((Throwable)value);
                break;
            }
            default:
                Logger.DEFAULT.error((Throwable)value);
                break;
        }
    }

    public AccessTokenConsumer(int i) {
        this.kind = i;
    }
}
