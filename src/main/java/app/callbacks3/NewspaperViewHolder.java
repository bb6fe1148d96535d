/*
 * Holds one final reference to a NewspaperView, set in the constructor and never changed.
 */
package app.callbacks3;

import com.evsanor.pressreader.android.NewspaperView;

public final class NewspaperViewHolder {
    public final NewspaperView view;

    public NewspaperViewHolder(NewspaperView newspaperView) {
        this.view = newspaperView;
    }
}
