/*
 * Keeps the local subscriptions table in step with server orders and reports changes.
 * refreshSubscriptions works on a background thread: it replaces subscriptionsSubject's value with
 * the Resource.toStale result, removes the existing order and row for a CID and service,
 * optionally places a new order, reloads the table, posts a SubscriptionsUpdate, and reports
 * success or the error text to a callback. The static fields are shared with SyncTask, which uses
 * store, orderManager and serviceRegistry and calls loadAllSubscriptions and updateSyncState,
 * while addOrder calls observeSubscriptions. updateSyncState turns the before and after lists into
 * calls on the UserSettings held as updateScheduler.
 */
package app.subscriptions2;

import android.database.Cursor;
import android.os.AsyncTask;

import app.core.Resource;
import app.core.ServiceRepository;

import app.core.locator.AppContainer;

import app.data.BaseDao;

import app.dispatch2.DispatchEvents;

import app.events.SubscriptionsUpdate;

import app.model.Subscription;

import settings.UserSettings;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import go.u_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import tp.h_2;

public final class SubscriptionRepository {
  public static SubscriptionStore store = new SubscriptionStore(
    AppContainer.getInstance().dataSource);
  public static OrderManager orderManager = new OrderManager();
  public static ServiceRepository serviceRegistry = AppContainer.getInstance()
    .getServiceRepository();
  public static UserSettings updateScheduler = AppContainer.getInstance()
    .getUserSettings();

  public static dp.a_2<Resource<List<Subscription>>> subscriptionsSubject = dp.a_2
    .u(new Resource.Loading<>());

  /**
   * doInBackground runs on AsyncTask.THREAD_POOL_EXECUTOR, so several refreshes can overlap, while
   * onPostExecute, and so the callback, runs on the main thread.
   */
  public static void refreshSubscriptions(final String cid, final boolean includeSupplements,
                                          final boolean subscribe, final boolean addSupplements,
                                          final Service service, final ResultCallback callback) {
    new AsyncTask<Void, Void, String>() {
      @Override
      protected String doInBackground(Void... p) {
        h_2.K().post(DispatchEvents.LOADING_STARTED);
        dp.a_2 subject = subscriptionsSubject;
        Resource old = (Resource) subject.v();
        // Throws if the subject holds no value, before any row or order has been touched.
        Objects.requireNonNull(old);
        subject.c(Resource.toStale(old, null, false, 3, null));
        List<Subscription> before = loadAllSubscriptions();
        // An existing order for this CID and service is deleted first, with keepParent false; a
        // failed delete only returns false, which is not checked, so the order step still runs.
        Subscription subscription = findSubscription(cid, service);
        if (subscription != null) {
          deleteSubscription(subscription, includeSupplements, false);
        }

        // With subscribe false the task only deletes. A ResponseException from addOrder ends the
        // task early with its message, so no reload or SubscriptionsUpdate happens and the
        // callback gets onFailure.
        if (subscribe) {
          try {
            orderManager.addOrder(cid, addSupplements, service);
          } catch (ResponseException e) {
            mu.a_2.a(e);
            return e.getMessage();
          }
        }

        List<Subscription> after = loadAllSubscriptions();
        updateSyncState(before, after);
        h_2.K().post(new SubscriptionsUpdate(after, 5));
        return null;
      }

      @Override
      protected void onPostExecute(String result) {
        if (result == null) {
          callback.onSuccess();
        } else {
          callback.onFailure(result);
        }
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
  }


  /**
   * Cases: an empty after clears the flag whatever before was; an empty before with a non-empty
   * after sets it; two non-empty lists leave the settings untouched.
   */
  public static void updateSyncState(List<Subscription> before, List<Subscription> after) {
    if (after.isEmpty()) {
      updateScheduler.setHasSubscriptions(false, false);
    } else {
      if (before.isEmpty() && !after.isEmpty()) {
        updateScheduler.setHasSubscriptions(true, false);
      }
    }
  }

  public static List<Subscription> loadAllSubscriptions() {
    Cursor cursor = BaseDao.query(store.dbHelper.getDatabase(), "subscriptions", null, null, null, null);
    return cursorToList(cursor);
  }

  /**
   * Returns null for a null cursor and otherwise always closes it, even when reading throws.
   * Column indexes are looked up by name once, then each row becomes one Subscription in cursor
   * order.
   */
  public static List<Subscription> cursorToList(Cursor cursor) {
    if (cursor == null) {
      return null;
    }
    try {
      int colId = cursor.getColumnIndex("id");
      int colServiceName = cursor.getColumnIndex("service_name");
      int colCid = cursor.getColumnIndex("cid");
      int colTitle = cursor.getColumnIndex("title");
      int colCountry = cursor.getColumnIndex("country");
      int colLanguage = cursor.getColumnIndex("language");
      List<Subscription> list = new ArrayList<>();
      while (cursor.moveToNext()) {
        list.add(new Subscription(
          cursor.getLong(colId),
          cursor.getString(colServiceName),
          cursor.getString(colCid),
          cursor.getString(colTitle),
          cursor.getString(colCountry),
          cursor.getString(colLanguage)));
      }
      return list;
    } finally {
      cursor.close();
    }
  }

  /**
   * A null service skips the query and yields null. When several rows match both CID and service
   * name, the first row the query returns wins.
   */
  public static Subscription findSubscription(String issueCid, Service service) {
    List<Subscription> result = cursorToList(service == null ? null
      : BaseDao.query(store.dbHelper.getDatabase(), "subscriptions", null, "CID=? AND SERVICE_NAME=?",
        new String[] { issueCid, service.getName() }, null));
    if (result != null && !result.isEmpty()) {
      return result.get(0);
    }
    return null;
  }

  /**
   * The server order is removed before the local row: if deleteOrder throws, the row stays and
   * false is returned, but a failure deleting only the local row is logged and true is still
   * returned.
   */
  public static boolean deleteSubscription(Subscription subscription, boolean includeSupplements, boolean keepParent) {
    try {
      orderManager.deleteOrder(serviceRegistry.getService(subscription.serviceName), subscription.id, subscription.cid, includeSupplements, keepParent);
      try {
        store.dbHelper.getDatabase().delete("subscriptions", "id = " + subscription.id, null);
      } catch (Exception e) {
        mu.a_2.a(e);
      }
      if (includeSupplements) {
        observeSubscriptions();
      }
      return true;
    } catch (Exception e) {
      mu.a_2.a(e);
    }
    return false;
  }

  public static u_2<List<Subscription>> observeSubscriptions() {
    return u_2.r(SyncTask.SUBSCRIPTIONS_TASK)
      .D(cp.a_2.c);
  }

  /**
   * Exactly one of these is called per refreshSubscriptions call; errorDescription is the message
   * of the ResponseException from addOrder.
   */
  public interface ResultCallback {
    void onFailure(String errorDescription);

    void onSuccess();
  }
}
