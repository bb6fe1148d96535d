/*
 * Filters a hub load result down to the newspapers whose locked flag is false, building a new list
 * on each call.
 */
package viewmodels;

import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.ArrayList;
import java.util.List;

import app.core.Resource;
import app.hub.HubViewModel;
import publicationdata.PublicationData;

/** The hub's titles the user can open, that is the ones not locked. */
public final class UnlockedPublicationsMapper implements kotlin.jvm.functions.Function1<Resource<PublicationData>, List<HubItem.Newspaper>> {
    public final HubViewModel viewModel;

    public UnlockedPublicationsMapper(HubViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public List<HubItem.Newspaper> invoke(Resource<PublicationData> result) {
        PublicationData data = result != null ? result.getData() : null;
        // Because the list is new each time, a missing result still yields an empty list that the
        // caller may change.
        List<HubItem.Newspaper> unlocked = new ArrayList<>();
        if (data != null && data.newspapers != null) {
            for (HubItem.Newspaper item : data.newspapers) {
                // The loaded order is kept: for example, [A locked, B, C locked] gives [B].
                if (!item.getNewspaper().locked) unlocked.add(item);
            }
        }
        return unlocked;
    }
}
