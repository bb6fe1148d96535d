/*
 * Picks one of eleven behaviours for an RxJava callback by the kind fixed at construction. Most
 * kinds log a Throwable, kind 2 under the "DownloadService" tag. Kinds 0, 3 and 9 leave the value
 * untouched, and kind 7 checks radio data by throwing when it holds no items.
 */
package app.callbacks3;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.downloading.DownloadService;

import app.article.ui.ArticlePageSetHolder;
import io.reactivex.functions.Consumer;
import logging.Logger;
import radio.RadioData;
import radio.RadioSection;

import java.util.ArrayList;

public final class ServiceErrorConsumer implements Consumer {
    public static final ServiceErrorConsumer LOG_NEWSPAPER = new ServiceErrorConsumer(0);
    public static final ServiceErrorConsumer LOG_PLAIN = new ServiceErrorConsumer(1);
    public static final ServiceErrorConsumer LOG_DOWNLOAD = new ServiceErrorConsumer(2);
    public static final ServiceErrorConsumer LOG_IGNORE = new ServiceErrorConsumer(3);
    public static final ServiceErrorConsumer LOG_PLAIN_2 = new ServiceErrorConsumer(4);
    public static final ServiceErrorConsumer LOG_PLAIN_3 = new ServiceErrorConsumer(5);
    public static final ServiceErrorConsumer LOG_PLAIN_4 = new ServiceErrorConsumer(6);
    public static final ServiceErrorConsumer RADIO_CHECK = new ServiceErrorConsumer(7);
    public static final ServiceErrorConsumer LOG_PLAIN_5 = new ServiceErrorConsumer(8);
    public static final ServiceErrorConsumer RESOURCE_CHECK = new ServiceErrorConsumer(9);
    public static final ServiceErrorConsumer LOG_PLAIN_6 = new ServiceErrorConsumer(10);
    public final int kind;

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0: {
                String tag = NewspaperView.TAG;
                break;
            }
            // Kinds 1, 4, 5 and 8 log through Logger.logError; kind 6 and the default branch use
            // Logger.DEFAULT.error.
            case 1:
                Logger.logError((Throwable)value);
                break;
            case 2: {
                int num = DownloadService.NOTIFICATION_ID;
                Logger.Channel log = Logger.DEFAULT;
                log.tag("DownloadService");
                log.error((Throwable)value);
                break;
            }
            case 3:
                break;
            case 4:
                Logger.logError((Throwable)value);
                break;
            case 5:
                Logger.logError((Throwable)value);
                break;
            case 6:
                Logger.DEFAULT.error((Throwable)value);
                break;
            // Kind 7 sums the item counts of every section and throws when the total is zero; the
            // exception propagates to whoever invoked accept. Sections with 0 and 0 items throw, 0
            // and 3 pass, and no sections at all also throws.
            case 7: {
                int count = 0;
                for (RadioSection s : ((RadioData)value).sections) {
                    count += s.items.size();
                }
                if (count == 0) {
                    throw new RuntimeException("Not valid radio data");
                }
                break;
            }
            case 8:
                Logger.logError((Throwable)value);
                break;
            case 9:
                break;
            default:
                Logger.DEFAULT.error((Throwable)value);
                break;
        }
    }

    /**
     * The kind is stored unchecked; values outside 0 to 9 reach the default branch, which logs
     * through Logger.DEFAULT.error.
     */
    public ServiceErrorConsumer(int i) {
        this.kind = i;
    }
}
