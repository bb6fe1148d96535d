/*
 * Maps a list of publications one-to-one into hub newspaper items inside an RxJava pipeline. Every
 * item gets the same edition flag, fixed when the mapper is built, and all other flags are false.
 * Order and count are kept, so an empty list gives an empty list.
 */
package app.publications.hub;

import app.model.newspaper.Publication;

import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.ArrayList;
import java.util.List;

/** Turns related publications into hub items; regional editions show their titles, as editions share a masthead. */
public final class EditionModeMapper implements io.reactivex.functions.Function<List<Publication>, List<HubItem.Newspaper>> {
    public final boolean editionMode;

    public EditionModeMapper(boolean editionMode) {
        this.editionMode = editionMode;
    }

    @Override
    public List<HubItem.Newspaper> apply(List<Publication> publications) {
        // Sized to the input because each publication gives exactly one item; a null list throws
        // here.
        List<HubItem.Newspaper> items = new ArrayList<>(publications.size());
        for (Publication publication : publications) {
            items.add(new HubItem.Newspaper(publication, false, editionMode, false, false));
        }
        return items;
    }
}
