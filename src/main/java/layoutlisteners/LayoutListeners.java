package layoutlisteners;

import app.article.ui.ArticleViewHolder;

/** The listeners of an article list screen: who binds its rows and who hears that its dialog was cancelled. */
public final class LayoutListeners {
    public static final Companion Companion = new Companion();
    public Listener listener;
    public Callback callback;

    public static final class Companion {
        private Companion() {
        }
    }

    /** Binds the article row at position. */
    public abstract static class Listener {
        public int position;

        public abstract void bind(ArticleViewHolder holder);
    }

    public interface Callback {
        void onCancelled();
    }
}
