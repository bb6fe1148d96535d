package app.dispatch;

import externalauth.ExternalAuthProvider;

/** One-off effects of an external sign-in. */
public abstract class ExternalAuthEvent {

    /** Open the provider's sign-in page at url, titled title (may be null). */
    public static final class OpenUrl extends ExternalAuthEvent {
        public final ExternalAuthProvider provider;
        public final String title;
        public final String url;

        public OpenUrl(ExternalAuthProvider provider, String title, String url) {
            this.provider = provider;
            this.title = title;
            this.url = url;
        }
    }
}
