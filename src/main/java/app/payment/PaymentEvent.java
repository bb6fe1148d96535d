package app.payment;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

/** What a payment or restore flow ends with: closing, or opening or downloading the issue it gave access to. */
public abstract class PaymentEvent {
    public static final class Close extends PaymentEvent {
        public final int resultCode;

        public Close(int resultCode) {
            this.resultCode = resultCode;
        }
    }

    public static final class OpenAvailableNewspaper extends PaymentEvent {
        public final GetIssuesResponse getIssuesResponse;

        public OpenAvailableNewspaper(GetIssuesResponse getIssuesResponse) {
            this.getIssuesResponse = getIssuesResponse;
        }
    }

    public static final class DownloadAvailableNewspaper extends PaymentEvent {
        public final GetIssuesResponse getIssuesResponse;

        public DownloadAvailableNewspaper(GetIssuesResponse getIssuesResponse) {
            this.getIssuesResponse = getIssuesResponse;
        }
    }
}
