/*
 * Maps a hub load result to its newspaper list, falling back to an empty list so the caller never
 * gets null.
 */
package viewmodels;

import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.Collections;
import java.util.List;

import app.core.Resource;
import app.hub.HubViewModel;
import publicationdata.PublicationData;

/** The titles the user added to the hub, empty while none are loaded. */
public final class AddedPublicationsMapper implements kotlin.jvm.functions.Function1<Resource<PublicationData>, List<HubItem.Newspaper>> {
    public final HubViewModel viewModel;

    public AddedPublicationsMapper(HubViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public List<HubItem.Newspaper> invoke(Resource<PublicationData> result) {
        PublicationData data = result != null ? result.getData() : null;
        // A null result, missing data or a null list gives the shared immutable empty list;
        // otherwise the loaded list itself is returned, not a copy.
        return data != null && data.newspapers != null ? data.newspapers : Collections.emptyList();
    }
}
