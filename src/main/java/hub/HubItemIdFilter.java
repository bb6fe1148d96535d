/*
 * Callback that narrows a loaded publication list to the ids it was built with, stores the outcome
 * as the repository's itemsResource and hands that same value to the completion callback.
 */
package hub;

import app.core.Resource;
import app.model.newspaper.Publication;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HubItemIdFilter extends Lambda implements Function1 {
    public final HubCatalogRepository repository;
    public final Function1 completion;
    public final List ids;

    public HubItemIdFilter(HubCatalogRepository hubCatalogRepository, Function1 function1, List list) {
        super(1);
        this.repository = hubCatalogRepository;
        this.completion = function1;
        this.ids = list;
    }

    public Object invoke(Object obj) {
        Resource resource = (Resource) obj;
        Intrinsics.checkNotNullParameter(resource, "resource");
        Iterable<Publication> iterable = (List) resource.getData();
        // Matching keeps the source order: for ids [a, c] and publications with cids a, b, c, the
        // result holds the a and c publications.
        ArrayList arrayList = null;
        if (iterable != null) {
            List list = this.ids;
            arrayList = new ArrayList();
            for (Publication publication : iterable) {
                if (list.contains(publication.cid)) {
                    arrayList.add(publication);
                }
            }
        }
        HubCatalogRepository hubCatalogRepository = this.repository;
        // Null data becomes a Failure with empty text, while an empty or fully filtered list still
        // becomes a Success with an empty list.
        if (arrayList == null) {
            resource = new Resource.Failure("", false, null, false, 28);
        } else {
            resource = new Resource.Success(arrayList, false);
        }
        Objects.requireNonNull(hubCatalogRepository);
        hubCatalogRepository.itemsResource = resource;
        this.completion.invoke(this.repository.itemsResource);
        return Unit.INSTANCE;
    }
}
