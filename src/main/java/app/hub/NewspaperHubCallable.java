/*
 * Builds the hub's newspaper list when call() runs. It reads the view model's sort setting and
 * single-title flag, orders the given publications and wraps each one as a hub newspaper item. It
 * then packs the items, the filter and the flag into a new PublicationData. The view model is only
 * read here, never written, so the returned object is the only result.
 */
package app.hub;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.collections.IterableSizes;
import app.collections.ListOps;
import app.comparisons.ChainedComparator;
import comparators.NewspaperComparators;
import publicationdata.PublicationData;
import app.lang.NullChecks;
import kotlin.collections.CollectionsKt;
import app.model.newspaper.Publication;
import app.settings.Preferences;

public final class NewspaperHubCallable implements Callable {

    public final HubViewModel viewModel;

    public final List newspapers;

    public final NewspaperFilter filter;

    public NewspaperHubCallable(HubViewModel hubViewModel, List list, NewspaperFilter filter) {
        this.viewModel = hubViewModel;
        this.newspapers = list;
        this.filter = filter;
    }

    @Override
    public final Object call() {
        HubViewModel viewModel = this.viewModel;
        List newspapers = this.newspapers;
        NewspaperFilter newspaperFilter = this.filter;
        NullChecks.checkParameter(viewModel, "this$0");
        NullChecks.checkParameter(newspapers, "$newspapers");
        NullChecks.checkParameter(newspaperFilter, "$filter");

        PublicationData publicationData = new PublicationData(null, null, null, null, 63);
        publicationData.isSingleTitle = viewModel.isSingleTitle;

        // Enum.valueOf throws IllegalArgumentException if the stored sort name matches no SortType
        // constant. Names other than Default and Date fall through to the rank ordering.
        Preferences.SortType sortType = Preferences.SortType.valueOf(viewModel.sortConfig.sort);
        Iterable sorted;
        switch (sortType) {
            case Default:
                sorted = ListOps.sortedWith(newspapers, new NewspaperComparators.DefaultOrder());
                break;
            case Date: {
                // The first newspaper keeps its place, the rest are sorted
                List first = CollectionsKt.listOfNotNull(ListOps.firstOrNull(newspapers));
                // drop(…, 1) yields the tail. For an empty list, first and rest are both empty, so
                // the result is empty too. Example: for [A, X, Y], A stays first and only X and Y
                // are compared.
                List rest = ListOps.drop(newspapers, 1);
                NewspaperComparators.DateOrder byDate = new NewspaperComparators.DateOrder();
                NewspaperComparators.DefaultOrder byTitle = new NewspaperComparators.DefaultOrder();
                // Newspapers with equal dates are put in the default order, so ties still come out
                // in a fixed order.
                sorted = ListOps.plus(first, ListOps.sortedWith(rest, new ChainedComparator(byDate, byTitle)));
                break;
            }
            default: {
                NewspaperComparators.RankOrder byRank = new NewspaperComparators.RankOrder();
                NewspaperComparators.DefaultOrder byTitle = new NewspaperComparators.DefaultOrder();
                // Rank is compared first, and newspapers of equal rank fall back to the default
                // order.
                sorted = ListOps.sortedWith(newspapers, new ChainedComparator(byRank, byTitle));
                break;
            }
        }

        // This is only a capacity hint. The loop below still adds exactly one item per sorted
        // publication.
        List<HubItem.Newspaper> result = new ArrayList<HubItem.Newspaper>(IterableSizes.sizeOrDefault(sorted));

        for (Publication p : (Iterable<Publication>) sorted) {
            // The second argument is the inverse of isSingleTitle, so items are flagged one way in
            // a multi-title hub and the other way in a single-title hub. The 28 and the trailing
            // null go straight to the HubItem constructor.
            result.add(new HubItem.Newspaper(p, !viewModel.isSingleTitle, false, false, false, 28, null));
        }

        publicationData.newspapers = result;
        publicationData.filter = newspaperFilter;
        return publicationData;
    }
}
