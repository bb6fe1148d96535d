/*
 * Wraps the AppDataSource database for the subscriptions table with a per-service delete and a
 * transactional bulk insert. SyncTask pairs the two to replace one service's rows with freshly
 * fetched ones, and SubscriptionRepository queries and deletes single rows through the exposed
 * dbHelper.
 */
package app.subscriptions2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.core.AppDataSource;

import app.data.BaseDao;

import app.model.Subscription;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

public final class SubscriptionStore extends BaseDao {
  public final AppDataSource dbHelper;

  public SubscriptionStore(AppDataSource dbHelper) {
    this.dbHelper = dbHelper;
  }

  public final void deleteByService(Service service) {
    this.dbHelper
        .getDatabase()
        .delete("subscriptions", "service_name=?", new String[] { service.getName() });
  }

  /**
   * All rows go into one transaction; on any exception it is logged and the transaction ends
   * without being marked successful, so SQLite rolls back every row from this call. One
   * ContentValues is cleared and reused for each row.
   */
  public final void insertAll(List<Subscription> subscriptions) {
    SQLiteDatabase db = this.dbHelper.getDatabase();

    try {
      db.beginTransaction();
      ContentValues values = new ContentValues();

      for (Subscription subscription : subscriptions) {
        values.clear();
        values.put("id", Long.valueOf(subscription.id));
        values.put("service_name", subscription.serviceName);
        values.put("cid", subscription.cid);
        values.put("title", subscription.title);
        values.put("country", subscription.country);
        values.put("language", subscription.language);
        db.insert("subscriptions", null, values);
      }

      db.setTransactionSuccessful();
    } catch (Exception e) {
      mu.a_2.a(e);
    } finally {
      db.endTransaction();
    }
  }
}
