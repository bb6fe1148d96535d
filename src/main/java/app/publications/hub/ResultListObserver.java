/*
 * Reacts to a publications resource for `PublicationDetailsViewModel`. It acts only when
 * `tp.h_2.c0` accepts the resource, the data list is non-empty and a current issue exists. Bundle
 * publications then go to `reloadBundles` with a `PublicationsLoadedHandler`. Other publications
 * fetch supplements and regional editions together and hand both, with the list, to a
 * `DispatchingConsumer`. Every other case returns Unit without effect.
 */
package app.publications.hub;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.core.Resource;
import app.config.DispatchingConsumer;
import app.model.newspaper.Publication;
import app.zip.ListZipper;

public final class ResultListObserver extends Lambda<Unit> implements Function1<Resource<? extends List<? extends Publication>>, Unit> {
    public final PublicationDetailsViewModel viewModel;

    public ResultListObserver(PublicationDetailsViewModel publicationDetailsViewModel) {
        // `super(1)` records an arity of one for Kotlin's function machinery.
        super(1);
        this.viewModel = publicationDetailsViewModel;
    }

    @Override
    public Unit invoke(Resource<? extends List<? extends Publication>> resource) {
        Resource<? extends List<? extends Publication>> resource2 = resource;
        Intrinsics.checkNotNullParameter(resource2, "it");
        if (tp.h_2.c0(resource2)) {
            PublicationDetailsViewModel publicationDetailsViewModel = this.viewModel;
            Objects.requireNonNull(publicationDetailsViewModel);
            List list = (List) resource2.getData();
            // A null or empty list, or a missing current issue, leaves the view model unchanged.
            if (list != null && !list.isEmpty()) {
                Publication currentIssue = publicationDetailsViewModel.currentIssue.getValue();
                if (currentIssue != null) {
                    PublicationDetailsViewModel.PublicationDetails args = publicationDetailsViewModel.args;
                    // A null `args` counts as not a bundle.
                    if (args != null ? args.isBundle : false) {
                        publicationDetailsViewModel.reloadBundles(new PublicationsLoadedHandler(publicationDetailsViewModel, list));
                    } else {
                        io.a_2 disposables = publicationDetailsViewModel.disposables;
                        // `go.u_2.H` joins the supplement and regional-edition requests with
                        // `ListZipper.INSTANCE`, so the consumer receives both together.
                        go.u_2 zipped = go.u_2.H(publicationDetailsViewModel.getRelatedNewspapers(currentIssue, PublicationDetailsViewModel.RelatedType.SUPPLEMENTS),
                                publicationDetailsViewModel.getRelatedNewspapers(currentIssue, PublicationDetailsViewModel.RelatedType.REGIONAL_EDITIONS),
                                ListZipper.INSTANCE);
                        DispatchingConsumer dispatchingConsumer = new DispatchingConsumer(publicationDetailsViewModel, list, 10);
                        // Errors from the joined requests go to `lo.a_2.e`, not to the view model.
                        lo.a_2.m_2 onError = lo.a_2.e;
                        no.g_2 observer = new no.g_2<>(dispatchingConsumer, onError);
                        zipped.d(observer);
                        // Stored in the view model's disposables so clearing the view model stops
                        // the request.
                        disposables.b(observer);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
