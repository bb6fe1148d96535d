/*
 * Runs one of four follow-up actions as an RxJava Action, picked by kind, applying item to target.
 * Kind 0 stores two publication counts in the newspapers table, kind 1 refreshes a user profile,
 * kind 2 selects a publication in a list view model, and other kinds post a favorite status.
 * target and item are typed Object, so each kind needs its matching pair, or run throws
 * ClassCastException.
 */
package app.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.core.locator.AppContainer;

import app.model.newspaper.Publication;

import app.publications.hub.PublicationDetailsViewModel;

import app.newspapers.PublicationsViewModel;

import account.UserProfileRepository;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;

import java.util.Objects;

public final class TaskRunnable implements io.reactivex.functions.Action {
    public final int kind;
    public final Object target;
    public final Object item;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                NewspaperDbAdapter newspaperDbAdapter = (NewspaperDbAdapter) target;
                Publication newspaper = (Publication) item;
                Objects.requireNonNull(newspaperDbAdapter);
                // The adapter is only checked for null and is not used otherwise; the database
                // comes from AppContainer. A missing database skips the update without any error.
                SQLiteDatabase db = AppContainer.getInstance().dataSource.getDatabase();
                if (db != null) {
                    try {
                        db.beginTransaction();
                        ContentValues values = new ContentValues();
                        // pageCount is written to preview_width and downloadCount to
                        // preview_height, matching rows by cid. An exception skips
                        // setTransactionSuccessful, so endTransaction rolls the update back.
                        values.put("preview_width", Integer.valueOf(newspaper.pageCount));
                        values.put("preview_height", Integer.valueOf(newspaper.downloadCount));
                        db.update("newspapers", values, "cid=?", new String[]{newspaper.cid});
                        db.setTransactionSuccessful();
                    } catch (Exception e) {
                        mu.a_2.a(e);
                    } finally {
                        db.endTransaction();
                    }
                }
                return;
            }
            case 1: {
                Main oem = (Main) target;
                Service service = (Service) item;
                UserProfileRepository userProfileRepository = oem.settingsStore;
                // A null settingsStore leads to tp.i_2.o with the field name, then throw null,
                // which raises NullPointerException.
                if (userProfileRepository == null) {
                    tp.i_2.o("userProfileRepository");
                    throw null;
                }
                userProfileRepository.getUserProfile(service, true, false);
                return;
            }
            case 2: {
                PublicationsViewModel searchPresenter = (PublicationsViewModel) target;
                Publication newspaper = (Publication) item;
                // A cleared view model ignores the publication. setValue is a LiveData call
                // allowed only on the main thread, so this kind must run there; the default branch
                // uses postValue, which has no such limit.
                if (!searchPresenter.cleared) {
                    searchPresenter.selectedNewspaper.setValue(newspaper);
                }
                return;
            }
            default: {
                PublicationDetailsViewModel publicationDetailsPresenter = (PublicationDetailsViewModel) target;
                Publication newspaper = (Publication) item;
                String title = newspaper.title;
                if (title == null) {
                    // A null title becomes an empty string, so FavoriteStatus always receives a
                    // non-null title.
                    title = "";
                }
                publicationDetailsPresenter.favoriteStatusLiveData.postValue(new FavoriteStatus(newspaper.favorite, title, true));
                return;
            }
        }
    }

    public TaskRunnable(Object target, Object item, int kind)
    {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }
}
