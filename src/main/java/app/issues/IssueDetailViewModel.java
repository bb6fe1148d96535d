/*
 * Holds the state of one issue's detail screen: the publication and its order result, which must
 * be assigned before most methods run, plus the observable values the screen reads. bind attaches
 * a MyLibraryManager as the download watcher's listener, and until then download does nothing and
 * updateLibraryItem binds nothing. Each refresh looks the issue up in the library catalog by the
 * result's cid and issue date, derives a download status from it, and pushes that along with
 * change notices. Library and manager callbacks loop back into updateDownloadState and
 * updateLibraryItem.
 */
package app.issues;

import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.lifecycle.ViewModel;

import app.callbacks3.IdleTimeoutActivity;
import app.catalog.LatestIssuesRepository;
import app.core.ContextHolder;
import app.core.InterestCellBinder;
import app.core.OrderHelper;
import app.core.locator.AppContainer;
import app.download.DownloadWatcher;
import app.library.MyLibraryGroupItem;
import app.library.MyLibraryManager;
import app.librarystate.LibraryItemCallback;
import app.model.newspaper.Publication;
import app.library.LibraryItem;
import subscriptions.SubscriptionNewspapersPage;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

public final class IssueDetailViewModel extends ViewModel {

    /**
     * Read through getNewspaper, and formatIssueDate, download and createSubscriptionPage
     * dereference it, so it has to be set first.
     */
    public Publication newspaper;
    /**
     * Supplies the cid, issue date, service, cache flag and download choice. updateLibraryItem and
     * updateDownloadState read result.issueDate.date, so both the result and its issueDate must be
     * non-null.
     */
    public OrderHelper.OrderState result;
    public no.j_2 loadObserver;
    public int thumbnailWidth;
    public int thumbnailHeight;
    public final ContextHolder contextHolder;
    /**
     * Passed on unchanged to each SubscriptionNewspapersPage, together with the thumbnail size
     * fields.
     */
    public String query;
    public final DownloadWatcher downloadWatcher;
    public final dp.a_2<Boolean> loading;
    /** Whether the title can be listened to, for the listen button. */
    public final dp.a_2<Boolean> radioSupported = new dp.a_2<>();
    /** The medium date format of the context, kept until the screen clears it. */
    public final AtomicReference<Format> dateFormatCache = new AtomicReference<>();
    public final dp.a_2<Boolean> downloadSelected;
    public final dp.a_2<Boolean> progressVisible;
    public dp.a_2<Boolean> enabled;
    public final dp.a_2<Boolean> downloadProgressVisible;
    public final dp.a_2<MyLibraryGroupItem> libraryGroupItem;
    public final dp.a_2<NewspaperDownloadProgress.Status> downloadState;
    public final dp.a_2<Boolean> changes;
    public final dp.b_2<String> searchEvents;
    /**
     * Receives the result's new IssueDateInfo after CalendarDateListener changes the date.
     */
    public final dp.b_2<IssueDateInfo> dateChanges;
    public final io.a_2 disposables;
    public final LatestIssuesRepository latestIssues;
    public final LibraryItemCallback libraryCallback;

    public IssueDetailViewModel(ContextHolder contextHolder) {
        this.contextHolder = contextHolder;
        this.query = "";
        this.downloadWatcher = new DownloadWatcher();
        this.loading = new dp.a_2<>();
        this.downloadSelected = new dp.a_2<>();
        this.progressVisible = new dp.a_2<>();
        this.enabled = new dp.a_2<>();
        this.downloadProgressVisible = new dp.a_2<>();
        this.libraryGroupItem = new dp.a_2<>();
        this.downloadState = new dp.a_2<>();
        this.changes = new dp.a_2<>();
        this.searchEvents = new dp.b_2<>();
        this.dateChanges = new dp.b_2<>();
        this.disposables = new io.a_2();
        this.latestIssues = new LatestIssuesRepository(0, 3);
        // Library item updates recompute the status before announcing a change, and the group item
        // reported here is whichever one updateLibraryItem last pushed.
        this.libraryCallback = new LibraryItemCallback() {
            @Override
            public final void onUpdated() {
                IssueDetailViewModel.this.updateDownloadState();
                IssueDetailViewModel.this.notifyChanged();
            }

            @Override
            public final MyLibraryGroupItem getMyLibraryGroupItem() {
                return IssueDetailViewModel.this.libraryGroupItem.v();
            }
        };
    }

    @Override
    public final void onCleared() {
        // Copies the field, passes it to dispose and drops the reference, so a second call skips
        // this block.
        no.j_2 loadObserver = this.loadObserver;
        if (loadObserver != null) {
            ko.b_2.dispose(loadObserver);
            this.loadObserver = null;
        }
        this.latestIssues.clear();
        this.disposables.d();
    }

    public final String formatIssueDate() {
        StringBuilder sb = new StringBuilder();
        // The weekday uses the default locale, while the date part below uses the context's medium
        // format. A Tuesday issue in an English locale starts with "Tue, ", and a null issue date
        // yields just ", ".
        Format format = new SimpleDateFormat("EEE", Locale.getDefault());
        Date issueDate = getNewspaper().issueDate;
        sb.append(issueDate == null ? "" : format.format(issueDate)).append(", ");
        // Built from the context on first use and reused on later calls.
        Format mediumDateFormat = dateFormatCache.get();
        if (mediumDateFormat == null) {
            mediumDateFormat = DateFormat.getMediumDateFormat(this.contextHolder.context);
            dateFormatCache.set(mediumDateFormat);
        }
        Date issueDate2 = getNewspaper().issueDate;
        return sb.append(issueDate2 != null ? mediumDateFormat.format(issueDate2) : "").toString();
    }

    public final void bind(IdleTimeoutActivity activity) {
        // updateLibraryItem and download later cast this listener back to MyLibraryManager. Its
        // change callback refreshes the library item first and then the status.
        this.downloadWatcher.setListener(new MyLibraryManager(activity) {
            @Override
            public final void onChanged() {
                IssueDetailViewModel.this.updateLibraryItem();
                IssueDetailViewModel.this.updateDownloadState();
            }
        });
        // Publishes an initial status and change notice, then binds the new manager to the current
        // group item.
        updateDownloadState();
        notifyChanged();
        updateLibraryItem();
    }

    public final void updateLibraryItem() {
        // Looked up by the result's cid and issue date, so a date change must reach the result
        // before this runs.
        MyLibraryGroupItem groupItem = new MyLibraryGroupItem(AppContainer.getInstance().getMyLibraryCatalog().findItem(getResult().cid, getResult().issueDate.date));
        this.libraryGroupItem.c(groupItem);
        // Null before bind; in that case the group item is still published but not bound to the
        // callback.
        MyLibraryManager manager = (MyLibraryManager) this.downloadWatcher.listener;
        if (manager != null) {
            manager.bind(groupItem, this.libraryCallback);
        }
    }

    public final void download(int mode, boolean confirmed) {
        // Returns without effect until bind has set a listener.
        MyLibraryManager manager = (MyLibraryManager) this.downloadWatcher.listener;
        if (manager == null) {
            return;
        }
        manager.openIssue(getNewspaper(), getResult().issueDate.date, getResult().service, mode, confirmed, getResult().useCache, false);
        // The change notice goes out before the status is recomputed, so observers of changes may
        // still read the previous status.
        notifyChanged();
        updateDownloadState();
    }

    public final void updateDownloadState() {
        // Starts visible, and only the Downloading branch below can switch it off.
        this.downloadProgressVisible.c(Boolean.TRUE);
        LibraryItem libraryItem = AppContainer.getInstance().getMyLibraryCatalog().findItem(getResult().cid, getResult().issueDate.date);
        NewspaperDownloadProgress.Status state;
        // Removed items count as absent. Present items resolve in the order Ready, Cloud,
        // Downloading, so an item that is downloaded and also in the cloud counts as Ready.
        if (libraryItem != null && !libraryItem.removed) {
            if (libraryItem.isDownloaded()) {
                state = NewspaperDownloadProgress.Status.Ready;
            } else if (libraryItem.isInCloud()) {
                state = NewspaperDownloadProgress.Status.Cloud;
            } else {
                state = NewspaperDownloadProgress.Status.Downloading;
            }
        } else {
            // Issues not in the library yet may still be queued for the cloud.
            DownloadWatcher watcher = this.downloadWatcher;
            String key = getResult().cid;
            Date mapKey = getResult().issueDate.date;
            // The pending key is the cid joined directly to the date in the watcher's own format.
            // An empty cid or a null date skips the lookup and gives None.
            if (!TextUtils.isEmpty(key) && mapKey != null
                    ? ((HashSet) watcher.pendingKeys).contains(key + watcher.dateFormat.format(mapKey))
                    : false) {
                state = NewspaperDownloadProgress.Status.Cloud;
            } else {
                state = NewspaperDownloadProgress.Status.None;
            }
        }
        if (state == NewspaperDownloadProgress.Status.Downloading) {
            MyLibraryGroupItem mgi = this.libraryGroupItem.v();
            // Hides the progress when there is no group item or book, or when the book is neither
            // downloading nor in the cloud and downloads are not allowed. A book in the cloud, for
            // example, keeps it visible whatever the permission.
            if ((mgi != null ? mgi.book : null) == null || !mgi.book.isDownloading() && !mgi.book.isInCloud() && !InterestCellBinder.isDownloadAllowed()) {
                this.downloadProgressVisible.c(Boolean.FALSE);
            }
        }
        // The status is published last, after the visibility flag has settled.
        this.downloadState.c(state);
    }

    public final void notifySelection() {
        // Publishes the result's download flag as it currently stands; SearchResultCallback calls
        // this right after reverting the flag.
        this.downloadSelected.c(getResult().download);
    }

    public final SubscriptionNewspapersPage createSubscriptionPage(io.a_2 subscription) {
        return new SubscriptionNewspapersPage(getNewspaper(), subscription, this.query, this.thumbnailWidth, this.thumbnailHeight);
    }

    public final Publication getNewspaper() {
        return this.newspaper;
    }

    public final OrderHelper.OrderState getResult() {
        return this.result;
    }

    public final void notifyChanged() {
        this.changes.c(Boolean.TRUE);
    }

    public final void setProgressVisible(boolean z) {
        this.progressVisible.c(z);
    }
}
