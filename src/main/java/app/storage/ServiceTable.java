/*
 * Writes service records to the services table through the app's shared database. One method
 * copies a Service's profile and activation fields into the row whose ROWID equals the service id.
 * The other stores a user-info JSON object as text in the same row. Both return true only when at
 * least one row was updated, and both log any exception and return false.
 */
package app.storage;

import android.content.ContentValues;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

import app.data.BaseTable;
import logging.Logger;

import app.core.locator.AppContainer;

public final class ServiceTable extends BaseTable {

    public static boolean updateServiceInfo(Service service) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", service.getName());
        contentValues.put("client_name", service.clientName);
        contentValues.put("url", service.url);
        contentValues.put("application_url", service.applicationUrl);
        contentValues.put("user_name", service.userName);
        contentValues.put("activation_number", service.activationNumber);
        // The activation state is stored as an integer: 1 when activated, 0 otherwise.
        contentValues.put("activation_type", Integer.valueOf(service.isActivated() ? 1 : 0));
        contentValues.put("activation_id", service.getActivationId());
        contentValues.put("online_view_url", service.onlineViewUrl);
        contentValues.put("logon_name", service.logonName);
        contentValues.put("full_name", service.fullName);
        contentValues.put("photo_url", service.photoUrl);
        contentValues.put("account_number", Long.valueOf(service.accountNumber));
        try {
            // A service id with no matching row updates nothing and returns false rather than
            // failing. No row is inserted.
            if (AppContainer.getInstance().databaseHelper.getDatabase().update(
                    "services", contentValues, "ROWID = ?",
                    new String[]{String.valueOf(service.id)}) > 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            Logger.log(e);
            return false;
        }
    }

    public static boolean updateUserInfo(long serviceId, JsonObject userInfo) {
        ContentValues contentValues = new ContentValues();
        // The JsonObject's toString gives its compact JSON text, for example {"a":1}.
        contentValues.put("user_info", userInfo.toString());
        try {
            // Only the user_info column changes, and the row's other columns keep their values.
            if (AppContainer.getInstance().databaseHelper.getDatabase().update(
                    "services", contentValues, "ROWID = ?",
                    new String[]{String.valueOf(serviceId)}) > 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            Logger.log(e);
            return false;
        }
    }
}
