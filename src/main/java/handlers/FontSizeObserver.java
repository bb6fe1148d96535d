/*
 * An observer that ignores the emitted value and kind, so every change makes the article view
 * re-apply its text sizes.
 */
package handlers;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

/** Font size changes re-apply the article text sizes (kind 11). */
public final class FontSizeObserver implements Observer<Object> {
    public final ArticleDetailsView view;
    public final int kind;

    public FontSizeObserver(ArticleDetailsView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        view.applyFontSizes();
    }
}
