package app.dispatch;

import kotlin.collections.CollectionsKt;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.bus.EventBus;
import app.core.locator.AppContainer;
import app.db.ThreadLocalHolder;
import app.events.ServiceEvent;
import app.issues.IssuesViewModel;
import app.library.LibraryItem;
import com.evsanor.pressreader.android.core.Service;

import java.util.Iterator;
import java.util.List;

/**
 * Kind 0 records the news digest preference after a save and reloads the account, kinds 2 and 3
 * reload the account. Any other kind applies the keep flag to the selected library items.
 */
public final class PreferenceRunnable implements io.reactivex.functions.Action {
    // Selects which of the bundled actions runs.
    public final int kind;
    public final androidx.lifecycle.ViewModel owner;
    public final boolean enabled;

    @Override
    public final void run() {
        switch (kind) {
            // A linked external system was removed: the account data loads again.
            case 2:
                ((AccountViewModel) owner).loadAccountData();
                return;
            // A bundle was cancelled: loading ends and the account data loads again.
            case 3:
                ((AccountViewModel) owner).sendEffect(new AccountEffect.LoadingEffect(false));
                ((AccountViewModel) owner).loadAccountData();
                return;
            case 0: {
                AccountViewModel owner = (AccountViewModel) this.owner;
                boolean enabled = this.enabled;
                tp.i_2.f(owner, "this$0");
                Service service = owner.service;
                // The service event is posted only when a service is set. The analytics preference
                // is recorded either way.
                if (service != null) {
                    EventBus.MainThreadExecutor.post(new ServiceEvent(service));
                }
                owner.analyticsTracker.setPreference("newsdigest", enabled);
                // The saved settings load again, so the next switch keeps what was saved.
                owner.loadAccountData();
                return;
            }
            default: {
                IssuesViewModel owner = (IssuesViewModel) this.owner;
                boolean enabled = this.enabled;
                tp.i_2.f(owner, "this$0");
                // The in-memory items are updated first, so they hold the new flag even if the
                // database write below throws.
                Iterator iterator = owner.selection.iterator();
                while (iterator.hasNext()) {
                    ((LibraryItem) iterator.next()).preventCleanup = enabled;
                }
                List list = CollectionsKt.toList(owner.selection);
                ThreadLocal threadLocal = ThreadLocalHolder.threadLocal;
                // An empty selection skips the database entirely.
                if (!list.isEmpty()) {
                    SQLiteDatabase database = AppContainer.getInstance()
                            .databaseHelper.getWritableDatabase();
                    // All rows are written in one transaction. If any update throws,
                    // setTransactionSuccessful is skipped and endTransaction discards every row's
                    // change.
                    database.beginTransaction();
                    // One ContentValues is reused, and each put replaces the single column value
                    // before that row's update.
                    ContentValues values = new ContentValues();
                    try {
                        for (LibraryItem item : (List<LibraryItem>) list) {
                            // Stored as 1 or 0 because SQLite has no boolean column type.
                            values.put("prevent_cleanup", Integer.valueOf(item.preventCleanup ? 1 : 0));
                            AppContainer.getInstance()
                                    .databaseHelper.getWritableDatabase()
                                    .update("my_library_items", values, "ROWID = " + item.id, null);
                        }
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
            }
        }
    }

    /** The account view model's actions without a flag: kind 0 and 1 run as kinds 2 and 3. */
    public PreferenceRunnable(AccountViewModel owner, int kind) {
        this(owner, false, kind + 2);
    }

    public PreferenceRunnable(androidx.lifecycle.ViewModel owner, boolean enabled, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.enabled = enabled;
    }
}
