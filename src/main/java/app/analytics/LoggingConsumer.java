/*
 * Acts as a shared RxJava Consumer whose behaviour depends on an integer kind fixed at
 * construction. Eleven ready-made instances cover kinds 0 to 10. Kinds 2, 3, 4, 8 and 9 log the
 * received Throwable. Kinds 0, 1, 5, 6 and 7 only cast the value and drop it, throwing
 * ClassCastException if the type differs. Kind 10, or any other value, does nothing.
 */
package app.analytics;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;

/**
 * Shared consumers selected by kind; most of them log the received throwable.
 */
public final class LoggingConsumer implements io.reactivex.functions.Consumer {
    public static final LoggingConsumer emptyResultConsumer =
            new LoggingConsumer(0);
    public static final LoggingConsumer ignoreErrorConsumer =
            new LoggingConsumer(1);
    public static final LoggingConsumer issueLayoutErrorLogger =
            new LoggingConsumer(2);
    public static final LoggingConsumer logErrorConsumer =
            new LoggingConsumer(3);
    public static final LoggingConsumer logThrowableConsumer =
            new LoggingConsumer(4);
    public static final LoggingConsumer ignoreFailureConsumer =
            new LoggingConsumer(5);
    public static final LoggingConsumer mainServiceConsumer =
            new LoggingConsumer(6);
    public static final LoggingConsumer jsonElementConsumer =
            new LoggingConsumer(7);
    public static final LoggingConsumer logLoadErrorConsumer =
            new LoggingConsumer(8);
    public static final LoggingConsumer logSaveErrorConsumer =
            new LoggingConsumer(9);
    public static final LoggingConsumer defaultConsumer =
            new LoggingConsumer(10);
    /**
     * Selects the branch in accept. The public constructor accepts kinds above 10, and these take
     * no branch.
     */
    public final int kind;

    public LoggingConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        // Kind 2 logs only the message, which can be null, under the IssueLayout tag. Kinds 3, 8
        // and 9 share one logging call, and kind 4 uses a different one.
        switch (kind) {
            case 0:
                kotlin.Unit unit = (kotlin.Unit) obj;
                break;
            case 1:
                Throwable e = (Throwable) obj;
                break;
            case 2:
                Throwable t = (Throwable) obj;
                {
                    mu.a_2.a_3 log = mu.a_2.a;
                    log.o("IssueLayout");
                    log.a(t.getMessage());
                }
                break;
            case 3:
                mu.a_2.a.d((Throwable) obj);
                break;
            case 4:
                mu.a_2.a((Throwable) obj);
                break;
            case 5:
                Throwable e2 = (Throwable) obj;
                break;
            case 6:
                Service service = (Service) obj;
                break;
            case 7:
                JsonElement e3 = (JsonElement) obj;
                break;
            case 8:
                mu.a_2.a.d((Throwable) obj);
                break;
            case 9:
                mu.a_2.a.d((Throwable) obj);
                break;
        }
    }
}
