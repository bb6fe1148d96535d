/*
 * LiveData observer whose behaviour depends on kind. For kind 0, each new current issue rebuilds
 * the service spinner on a publication details row. For any other kind, the search resource's
 * loading state is bound to the books search view's status view. target and extra are cast
 * according to kind, so callers must pair them correctly: a PublicationDetailsHolder with a
 * PublicationDetailsViewModel for 0, and a SearchResultsBooksView with a Context otherwise.
 */
package app.hub2;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.lifecycle.Observer;

import au.com.pacificmags.digital.diabeticliving.R;

import app.core.OrderHelper;
import app.core.Resource;
import app.model.newspaper.Publication;
import app.publications.hub.PublicationDetailsViewModel;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.view.SearchResultsBooksView;
import com.evsanor.pressreader.android.publications.view.ServiceSelectionFrameLayout;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ObserverAdapter implements Observer {

    /**
     * The holder for kind 0, or the search results view for any other kind.
     */
    public final Object target;
    public final Object extra;

    /**
     * Chooses the branch in onChanged: 0 is service selection, and every other value is the search
     * loading state.
     */
    public final int kind;

    public ObserverAdapter(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0:
                PublicationDetailsHolder publicationDetailsHolder = (PublicationDetailsHolder) target;
                PublicationDetailsViewModel viewModel = (PublicationDetailsViewModel) extra;

                Publication publication = (Publication) obj;

                // The list and orderState are both handed to OrderHelper.selectService and then
                // read back. The list feeds the spinner, and orderState.service is a fallback
                // selection.
                List servicesList = new ArrayList();
                OrderHelper.OrderState orderState = new OrderHelper.OrderState();
                orderState.cid = publication.cid;
                OrderHelper.selectService(publication, null, servicesList, orderState);

                ServiceSelectionFrameLayout serviceSelectionFrameLayout = publicationDetailsHolder.itemView.findViewById(R.id.service_selection_root);
                Spinner spinner = publicationDetailsHolder.itemView.findViewById(R.id.service_spinner);

                // The spinner is hidden and its padding cleared when the view model already has a
                // preferred service or there is at most one service. For example, a list with a
                // single entry gets no spinner.
                if (viewModel.getPreferredService() != null || servicesList.size() <= 1) {
                    spinner.setVisibility(View.GONE);
                    serviceSelectionFrameLayout.setPadding(0, 0, 0, 0);
                    return;
                }
                spinner.setVisibility(View.VISIBLE);
                Resources resources = publicationDetailsHolder.itemView.getContext().getResources();
                // Bottom padding is added only when the spinner is visible, giving it the cell's
                // vertical spacing.
                serviceSelectionFrameLayout.setPadding(0, 0, 0, resources.getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing));
                ArrayAdapter adapter = new ArrayAdapter(publicationDetailsHolder.itemView.getContext(), android.R.layout.simple_spinner_item, servicesList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                spinner.setOnItemSelectedListener(new ServiceSpinnerListener(adapter, viewModel));
                // The selection falls back in this order: the value already chosen in the view
                // model, then orderState.service, then d_2.d().
                Service selectedService = viewModel.selectedServiceLiveData.getValue();
                if (selectedService == null) {
                    selectedService = orderState.service;
                    if (selectedService == null) {
                        selectedService = android.support.v4.media.session.d_2.d();
                    }
                }
                spinner.setSelection(adapter.getPosition(selectedService), false);
                return;
            default:
                SearchResultsBooksView searchResultsBooksView = (SearchResultsBooksView) target;
                Context context = (Context) extra;

                // A null resource is ignored. Otherwise loadingStatusView must already be set,
                // because a missing view raises Kotlin's uninitialized-property exception.
                Resource resource = (Resource) obj;
                if (resource != null) {
                    LoadingStatusView loadingStatusView = searchResultsBooksView.loadingStatusView;
                    if (loadingStatusView != null) {
                        loading.LoadingStatusViewExt.bind(resource, loadingStatusView, context.getResources().getString(R.string.searching));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingStatusView");
                        throw null;
                    }
                }
                return;
        }
    }
}
