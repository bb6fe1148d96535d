/*
 * Stateless function, shared through INSTANCE, that maps a hub newspaper item to the cid of its
 * newspaper; an argument of any other type fails the cast.
 */
package app.hub;

import com.evsanor.pressreader.android.publications.model.HubItem;

public final class NewspaperCidExtractor extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final NewspaperCidExtractor INSTANCE = new NewspaperCidExtractor();

    public NewspaperCidExtractor() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        HubItem.Newspaper it = (HubItem.Newspaper) o;
        return it.getNewspaper().cid;
    }
}
