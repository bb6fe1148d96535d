/*
 * Bulk-inserts and deletes rows of the countries table, keyed by service id. insertCountries
 * reuses one InsertHelper across all countries and closes it in finally even when a row fails.
 * deleteByService removes every row for the given service id.
 */
package app.data;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.model.newspaper.Country;

import java.util.Collection;

public final class CountryDao extends BaseDao {
    public static final String[] countryIndexes = new String[]{"CREATE INDEX countries_idx_by_iso_code ON countries(iso_code);"};

    public static void insertCountries(SQLiteDatabase db, Collection<Country> countries) {
        DatabaseUtils.InsertHelper insertHelper = new DatabaseUtils.InsertHelper(db, "countries");
        int serviceIdIndex = insertHelper.getColumnIndex("service_id");
        int isoCodeIndex = insertHelper.getColumnIndex("iso_code");
        int nameIndex = insertHelper.getColumnIndex("name");

        try {
            for (Country country : countries) {
                insertHelper.prepareForInsert();
                insertHelper.bind(serviceIdIndex, country.serviceId);
                insertHelper.bind(isoCodeIndex, country.isoCode);
                insertHelper.bind(nameIndex, country.name);
                insertHelper.execute();
            }
        } finally {
            insertHelper.close();
        }

    }

    public static void deleteByService(SQLiteDatabase sqliteDb, long serviceId) {
        // serviceId is a long, so the built clause is always numeric, for example service_id=42,
        // and no bind arguments are needed.
        sqliteDb.delete("countries", "service_id=" + serviceId, null);
    }
}
