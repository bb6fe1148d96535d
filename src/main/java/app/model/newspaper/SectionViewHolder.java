/*
 * Turns a catalog JSON element into Publication objects and database rows, then swaps the
 * service's stored catalog for them. The collections passed in by the caller are filled as items
 * are read: byCid guards against repeated titles, countries and categories collect each distinct
 * code and name once, rows holds one ContentValues per kept title, and publications keeps catalog
 * order. The database step runs only after every item is read, so an exception while reading
 * leaves stored data untouched.
 */
package app.model.newspaper;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.pressreader.android.core.analytics.customprofiles.JsonResultMapper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import app.core.locator.AppContainer;
import app.data.CategoryDao;
import app.data.CountryDao;
import json.JsonHelper;

/**
 * Stores a fetched catalog ({items: [{cid, name, country, language, category, type, rank, rate,
 * featuredRank (featured titles only), latestIssue}]}) as its service's catalog: the publications, countries and categories replace the
 * service's earlier rows in one transaction. Emits the publications in catalog order; a title
 * listed twice keeps its first entry.
 */
public final class SectionViewHolder implements io.reactivex.functions.Function<JsonElement, go.u_2<List<Publication>>> {
    public final EmailConsentFragment load;
    /**
     * Owned by the caller and never cleared here, so a cid seen in an earlier apply on the same
     * instance is skipped again.
     */
    public final HashMap<String, Publication> byCid;
    public final HashMap<String, Country> countries;
    public final ArrayList<ContentValues> rows;
    public final HashMap<String, Category> categories;
    public final LinkedList<Publication> publications;

    // The sixth collection of the load is not needed here.
    public SectionViewHolder(EmailConsentFragment load, HashMap<String, Publication> byCid, HashMap<String, Country> countries,
            ArrayList<ContentValues> rows, HashMap<String, Category> categories, HashMap<?, ?> unused, LinkedList<Publication> publications) {
        this.load = load;
        this.byCid = byCid;
        this.countries = countries;
        this.rows = rows;
        this.categories = categories;
        this.publications = publications;
    }

    @Override
    public go.u_2<List<Publication>> apply(JsonElement catalog) {
        CatalogManager manager = load.manager;
        long serviceId = manager.service.id;
        // The catalog's own mapper reads cid, title and latest issue date, one entry per item.
        List<Publication> parsed = (List<Publication>) JsonResultMapper.PUBLICATION_DATES.apply(catalog);
        JsonArray items = JsonHelper.getArray(catalog, "items");
        for (int i = 0; i < parsed.size(); i++) {
            Publication publication = parsed.get(i);
            // A repeated cid gets no row, country or category of its own; only its first
            // occurrence counts.
            if (byCid.containsKey(publication.cid)) continue;
            byCid.put(publication.cid, publication);
            JsonObject item = items.get(i).getAsJsonObject();
            publication.lastUpdate = serviceId;
            publication.language = JsonHelper.getString(item, "language");
            publication.publicationType = Publication.PublicationType.parse(JsonHelper.getString(item, "type"));
            publication.rank = JsonHelper.getInt(item, "rank", 0);
            publication.rate = JsonHelper.getInt(item, "rate", 0);
            // Null when the key is absent, so titles that are not featured store NULL in
            // featured_rank; when present it is read as an int, with 0 as the default.
            publication.featuredRank = item.has("featuredRank") ? JsonHelper.getInt(item, "featuredRank", 0) : null;
            publication.issueVersion = JsonHelper.findInt(item, 0, "latestIssue.version");
            String code = JsonHelper.getString(item, "country");
            if (code != null && !countries.containsKey(code)) {
                // An unknown code yields null and is not stored as a country, though the title's
                // row still records the raw code.
                Country country = Country.fromCode(code);
                if (country != null) {
                    country.serviceId = serviceId;
                    countries.put(code, country);
                }
            }
            String name = JsonHelper.getString(item, "category");
            if (name != null && !categories.containsKey(name)) {
                Category category = new Category();
                category.serviceId = serviceId;
                category.id = category.key = category.name = category.displayName = name;
                // Locale.ROOT keeps lowercasing the same whatever the device locale is.
                category.slug = name.toLowerCase(Locale.ROOT);
                // Read before the put, so categories are numbered in order of first appearance:
                // items with categories News, Sport, News give News 0 and Sport 1.
                category.order = categories.size();
                categories.put(name, category);
            }
            ContentValues row = new ContentValues();
            row.put("service_id", serviceId);
            row.put("cid", publication.cid);
            row.put("title", publication.title);
            row.put("sort_title", publication.getSortTitle());
            row.put("language", publication.language);
            row.put("country", code);
            row.put("category", name);
            row.put("type", publication.publicationType.name());
            row.put("rank", publication.rank);
            row.put("rate", publication.rate);
            row.put("featured_rank", publication.featuredRank);
            row.put("issue_version", publication.issueVersion);
            // Epoch milliseconds, or NULL when the title has no latest issue date.
            row.put("date_latest", publication.issueDate != null ? publication.issueDate.getTime() : null);
            row.put("radio", JsonHelper.getBoolean(item, "radio") ? 1 : 0);
            rows.add(row);
            publications.add(publication);
        }
        SQLiteDatabase database = AppContainer.get().databaseHelper.getDatabase();
        // Without a database nothing is written or notified, yet the parsed publications are still
        // returned.
        if (database != null) {
            database.beginTransaction();
            try {
                // Clearing and inserting share one transaction, so an exception leaves the
                // previous catalog in place.
                manager.clearServiceData(database);
                for (ContentValues row : rows) {
                    database.insert("newspapers", null, row);
                }
                CountryDao.insertCountries(database, countries.values());
                CategoryDao.insertCategories(database, categories.values());
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            // Reached only when the transaction block threw nothing, after endTransaction has
            // committed.
            AppContainer.get().databaseHelper.notifyChanged();
        }
        // A fresh ArrayList copy, so later changes to the shared publications list don't alter
        // what is emitted.
        return go.u_2.s(new ArrayList<>(publications));
    }
}
