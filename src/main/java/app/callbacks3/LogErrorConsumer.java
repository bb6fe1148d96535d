/*
 * Dispatches an RxJava callback by the kind fixed at construction. Most kinds log a Throwable
 * through Logger, either as an error or as a warning. Kinds 2 and 6 discard the value, and kind 8
 * rebuilds LocaleRegistry's default language set from a JSON response.
 */
package app.callbacks3;

import android.graphics.drawable.ColorDrawable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import app.ui.collections2.LocaleRegistry;
import io.reactivex.functions.Consumer;
import logging.Logger;

import java.util.HashSet;

public final class LogErrorConsumer implements Consumer {
    public static final LogErrorConsumer ERROR_PLAIN = new LogErrorConsumer(0);
    public static final LogErrorConsumer ERROR_DEBUG = new LogErrorConsumer(1);
    public static final LogErrorConsumer ERROR_IGNORE = new LogErrorConsumer(2);
    public static final LogErrorConsumer ERROR_PLAIN_2 = new LogErrorConsumer(3);
    public static final LogErrorConsumer ERROR_DEBUG_2 = new LogErrorConsumer(4);
    public static final LogErrorConsumer ERROR_DEBUG_3 = new LogErrorConsumer(5);
    public static final LogErrorConsumer ERROR_PLAIN_3 = new LogErrorConsumer(6);
    public static final LogErrorConsumer ERROR_LOCALES = new LogErrorConsumer(7);
    public static final LogErrorConsumer ERROR_DEBUG_4 = new LogErrorConsumer(8);
    public static final LogErrorConsumer ERROR_DEBUG_5 = new LogErrorConsumer(9);
    public final int kind;

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                Logger.logError((Throwable)value);
                break;
            // Kinds 1 and 4 log at warning level with a null second argument; the other logging
            // kinds use error level.
            case 1:
                Logger.DEFAULT.warn((Throwable) value, null);
                break;
            case 2:
                break;
            case 3:
                Logger.logError((Throwable)value);
                break;
            case 4:
                Logger.DEFAULT.warn((Throwable) value, null);
                break;
            case 5:
                Logger.DEFAULT.error((Throwable)value);
                break;
            case 6: {
                ColorDrawable drawable = ArticleDetailsView.overlayTint;
                break;
            }
            case 7:
                Logger.logError((Throwable)value);
                break;
            // This is kind 8 (ERROR_DEBUG_4); ERROR_LOCALES is kind 7, which only logs. The shared
            // set is replaced before reading, so earlier languages are lost even if parsing then
            // fails. Each entry keeps the text before its first hyphen, so ["en-US", "en-GB",
            // "fr"] gives {en, fr}. A missing DefaultLocales key yields {en}, but an empty array
            // leaves the set empty.
            case 8: {
                JsonElement jsonElement = (JsonElement)value;
                LocaleRegistry.defaultLanguages = new HashSet<>();
                JsonObject jsonObject = jsonElement.getAsJsonObject();
                if (jsonObject.has("DefaultLocales")) {
                    JsonArray jsonArray = jsonObject.getAsJsonArray("DefaultLocales");
                    for (int i = 0; i < jsonArray.size(); i++) {
                        LocaleRegistry.defaultLanguages.add(jsonArray.get(i).getAsString().split("-")[0]);
                    }
                } else {
                    LocaleRegistry.defaultLanguages.add("en");
                }
                break;
            }
            default:
                Logger.DEFAULT.error((Throwable)value);
                break;
        }
    }

    public LogErrorConsumer(int i) {
        this.kind = i;
    }
}
