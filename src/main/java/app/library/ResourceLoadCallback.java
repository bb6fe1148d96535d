/*
 * A Consumer whose kind, fixed at construction, picks one of three handlers over four untyped
 * stored objects. Kind 0 handles a loaded publication for NewspaperOpenHelper.openWithOptions.
 * Kind 1 records a failure for a catalog filter, and any other kind records a failure for a
 * latest-issues section. The constructor arguments must match the casts of the chosen kind, or
 * accept throws ClassCastException.
 */
package app.library;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import java.util.Date;

import app.callbacks3.IdleTimeoutActivity;
import app.catalog.CatalogRepository;
import app.catalog.LatestIssuesRepository;
import app.core.Optional;
import app.core.Resource;
import app.core.locator.AppContainer;
import app.model.newspaper.Publication;

public final class ResourceLoadCallback implements io.reactivex.functions.Consumer {
    public final int kind;
    public final Object source;
    public final Object owner;
    public final Object key;
    public final Object completion;

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                {
                    NewspaperInfo info = (NewspaperInfo) source;
                    IdleTimeoutActivity host = (IdleTimeoutActivity) owner;
                    IssueLoader.LoadOptions options = (IssueLoader.LoadOptions) key;
                    Runnable onLoaded = (Runnable) completion;
                    Publication publication = (Publication) ((Optional) o).value;
                    // An empty Optional ends here: nothing is opened and onLoaded never runs.
                    if (publication != null) {
                        Date issueDate = info.date;
                        // A date given by the caller wins; only a null date falls back to the
                        // publication's issueDate. info itself is updated, so the later
                        // LicenseOrderCallback sees the same date.
                        info.date = issueDate == null ? publication.issueDate : issueDate;
                        IssueLoader opener = AppContainer.get().issueLoader(host);
                        opener.issueId = publication.cid;
                        opener.withOptions(options);
                        opener.issueDate = info.date;
                        opener.service = AppContainer.get().services().getService(info.serviceName);
                        // The listener reuses the same info, options and onLoaded, so the
                        // follow-up after the order opens the issue that was loaded here.
                        opener.purchaseListener = new LicenseOrderCallback(
                                publication,
                                options,
                                host,
                                info,
                                onLoaded);
                        opener.loadIssue();
                    }
                    return;
                }
            case 1:
                {
                    Resource resource = (Resource) source;
                    CatalogRepository repository = (CatalogRepository) owner;
                    NewspaperFilter filter = (NewspaperFilter) key;
                    kotlin.jvm.functions.Function1 loadCompletion = (kotlin.jvm.functions.Function1) completion;
                    Throwable error = (Throwable) o;
                    tp.i_2.f(resource, "$resource");
                    tp.i_2.f(repository, "this$0");
                    tp.i_2.f(filter, "$filter");
                    tp.i_2.f(loadCompletion, "$loadCompletion");
                    // The failure is stored under the filter before the completion runs, so a
                    // completion that reads resourcesByFilter already sees it.
                    Resource.Failure failure = Resource.toFailureWithDefaults(resource, "", false, null, false, 12, null);
                    repository.resourcesByFilter.put(filter, failure);
                    loadCompletion.invoke(failure);
                    return;
                }
            default:
                {
                    Resource resource = (Resource) source;
                    LatestIssuesRepository repository = (LatestIssuesRepository) owner;
                    kotlin.Pair sectionKey = (kotlin.Pair) key;
                    kotlin.jvm.functions.Function1 loadCompletion = (kotlin.jvm.functions.Function1) completion;
                    Throwable error = (Throwable) o;
                    tp.i_2.f(resource, "$resource");
                    tp.i_2.f(repository, "this$0");
                    tp.i_2.f(sectionKey, "$key");
                    tp.i_2.f(loadCompletion, "$loadCompletion");
                    // Same as kind 1, except the third argument is true and the failure is stored
                    // in sectionIssues under the section pair.
                    Resource.Failure failure = Resource.toFailureWithDefaults(resource, "", true, null, false, 12, null);
                    repository.sectionIssues.put(sectionKey, failure);
                    loadCompletion.invoke(failure);
                    return;
                }
        }
    }

    public ResourceLoadCallback(Object source, Object owner, Object key, Object completion, int kind) {
        this.kind = kind;
        this.source = source;
        this.owner = owner;
        this.key = key;
        this.completion = completion;
    }
}
