package app.filters;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

/** Open the publications the filter selects. */
public class NewspaperSelected extends FilterEvent {
    public NewspaperSelected(NewspaperFilter filter) {
        super(filter, null);
    }
}
