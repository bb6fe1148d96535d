/*
 * Reads and writes the catalog's publications in the newspapers table of the app's database.
 * where() turns a NewspaperFilter into a WHERE clause plus a list of bound arguments, and filter()
 * runs it through select(), which maps each row to a Publication. The grouping queries for
 * categories, countries, languages, regions and top titles reuse that same clause, mostly on a
 * clone of the filter with its own dimension cleared. A null cursor always ends in an empty list
 * or zero.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.core.ServiceRepository;
import app.core.locator.AppContainer;
import app.model.newspaper.Category;
import app.model.newspaper.Country;
import app.model.newspaper.Language;
import app.model.newspaper.Publication;
import app.model.newspaper.PublicationCache;
import config.AppConfiguration;

/**
 * The catalog's publications in the "newspapers" table, one row per service and cid, read through
 * NewspaperFilter. Values always go in as query arguments; only the fixed service ids are spelled out.
 */
public final class NewspaperDbAdapter extends BaseDao {
    /**
     * Created by AppDataSource.onCreate among its TABLES. enabled defaults to 1, so a row shows
     * until updatePublication hides it; where() matches only enabled=1 rows.
     */
    public static final String CREATE_TABLE = "CREATE TABLE newspapers (id INTEGER PRIMARY KEY, service_id INTEGER, cid TEXT, title TEXT, sort_title TEXT, slug TEXT, language TEXT, country TEXT, region TEXT, category TEXT, type TEXT, rank INTEGER, rate INTEGER, featured_rank INTEGER, free INTEGER DEFAULT 0, enabled INTEGER DEFAULT 1, issue_version INTEGER, expunge_version TEXT, layout_version INTEGER, radio_disabled INTEGER DEFAULT 0, radio INTEGER DEFAULT 0, date_latest INTEGER, date_activated INTEGER, preview_width INTEGER, preview_height INTEGER)";
    /**
     * Run by AppDataSource.onCreate after every table exists; these indexes back the cid lookups
     * and service_id filters below.
     */
    public static final String[] INDEXES = {"CREATE INDEX newspapers_idx_by_cid ON newspapers(cid);", "CREATE INDEX newspapers_idx_by_service_id ON newspapers(service_id);"};
    /** The groupings a full filter offers: countries, languages and categories. */
    public static final String[] DEFAULT_KEYS = {"country", "language", "category"};
    public static final int SORT_TYPE_DEFAULT_VALUE = 0;
    /**
     * How many titles top() keeps per publication type.
     */
    static final int TOP_COUNT = 10;

    public final ServiceRepository serviceRepository;
    public final PublicationCache newspaperCache;
    public final AppConfiguration appConfig;
    public final NewspaperGroupDao newspaperGroupDao;

    public NewspaperDbAdapter(ServiceRepository serviceRepository, PublicationCache newspaperCache, AppConfiguration appConfig, NewspaperGroupDao newspaperGroupDao) {
        this.serviceRepository = serviceRepository;
        this.newspaperCache = newspaperCache;
        this.appConfig = appConfig;
        this.newspaperGroupDao = newspaperGroupDao;
    }

    /** "service_id IN (1,2)" for the given ids; ids are numbers, so they are written out. */
    public static String serviceFilter(Long[] serviceIds) {
        // Example: ids {3, 7} give "service_id IN (3,7)", with each Long written through its
        // toString.
        return "service_id IN (" + TextUtils.join(",", serviceIds) + ")";
    }

    public void deleteByService(SQLiteDatabase db, long serviceId) {
        // Removes every row of the service, hidden ones included; the id is bound as an argument.
        db.delete("newspapers", "service_id=?", new String[]{String.valueOf(serviceId)});
    }

    public go.u_2<List<Publication>> getNewspapers(NewspaperFilter filter) {
        // Favorites live on the server: the filter's first service's favorite cids narrow it (none, nothing)
        if (filter.mode == NewspaperFilter.Mode.Favorites && !filter.services.isEmpty()) {
            // An empty favorites list has to return nothing directly, because where() ignores an
            // empty cids list and filtering with it would return every publication the filter
            // matches.
            return new favorites.FavoritesRepository(1).load(filter.services.get(0), null).t(cids -> {
                NewspaperFilter favorites = filter.clone();
                favorites.cids = cids;
                return cids.isEmpty() ? new ArrayList<Publication>() : filter(favorites);
            });
        }
        // Every mode other than Favorites with services is a plain local query.
        return go.u_2.r(() -> filter(filter));
    }

    public go.u_2<List<Publication>> query(NewspaperFilter filter) {
        return getNewspapers(filter);
    }

    /** The first publication whose cid is the given one, or none. */
    public go.u_2<app.core.Optional> getPublication(String cid) {
        return go.u_2.r(() -> {
            // This clause has no enabled=1 and no service, so the match can be a hidden row of any
            // service; with no order given, the lowest ROWID wins.
            List<Publication> found = select("cid=?", new String[]{cid}, null, 1);
            return app.core.Optional.of(found.isEmpty() ? null : found.get(0));
        });
    }

    public List<Publication> queryPublications(NewspaperFilter filter, Object emitter) {
        return filter(filter);
    }

    public List<Publication> query(NewspaperFilter filter, Object emitter) {
        return filter(filter);
    }

    public List<Publication> filter(NewspaperFilter filter) {
        ArrayList<String> args = new ArrayList<>();
        // Case-insensitive order by sort title; a limit of 0 tells select to add no LIMIT.
        return select(where(filter, args), args.toArray(new String[0]), "sort_title COLLATE NOCASE", 0);
    }

    /** The WHERE clause of the filter's publications; its values are added to args. */
    static String where(NewspaperFilter filter, List<String> args) {
        // Each condition is ANDed on, and args grows in the same order that the ? marks are
        // written, which the binding depends on. Example: services [3,7], cid "ab" without
        // exactMatch and query "times" give "enabled=1 AND service_id IN (3,7) AND cid LIKE ? AND
        // title LIKE ?" with args ["ab%", "%times%"].
        StringBuilder where = new StringBuilder("enabled=1");
        // Featured keeps only rows that have a featured rank; Recently joins through
        // newspapers_latest_date per service.
        if (filter.mode == NewspaperFilter.Mode.Featured) {
            where.append(" AND featured_rank IS NOT NULL");
        } else if (filter.mode == NewspaperFilter.Mode.Recently) {
            // the titles the server lists as the reader's latest read, for the row's service
            where.append(" AND cid IN (SELECT cid FROM newspapers_latest_date WHERE newspapers_latest_date.service_id=newspapers.service_id)");
        }
        // A null or empty services list means no service condition, so every service's rows match.
        if (filter.services != null && !filter.services.isEmpty()) {
            where.append(" AND ").append(serviceFilter(serviceIds(filter.services)));
        }
        // Without exactMatch the cid is a prefix: "ab" matches "ab", "abc" and so on.
        if (!TextUtils.isEmpty(filter.cid)) {
            where.append(filter.exactMatch ? " AND cid=?" : " AND cid LIKE ?");
            args.add(filter.exactMatch ? filter.cid : filter.cid + "%");
        }
        // One ? per cid, so three cids give "cid IN (?,?,?)", and each cid is bound as its
        // String.valueOf.
        if (filter.cids != null && !filter.cids.isEmpty()) {
            where.append(" AND cid IN (").append(TextUtils.join(",", java.util.Collections.nCopies(filter.cids.size(), "?"))).append(')');
            for (Object cid : filter.cids) {
                args.add(String.valueOf(cid));
            }
        }
        // A substring match: "times" becomes "%times%".
        if (!TextUtils.isEmpty(filter.query)) {
            where.append(" AND title LIKE ?");
            args.add("%" + filter.query + "%");
        }
        // Country, language, category, region and type compare exactly, by ISO code, language
        // code, category name, region name and enum name.
        if (filter.country != null) {
            where.append(" AND country=?");
            args.add(filter.country.isoCode);
        }
        if (filter.language != null) {
            where.append(" AND language=?");
            args.add(filter.language.code);
        }
        if (filter.category != null) {
            where.append(" AND category=?");
            args.add(filter.category.name);
        }
        if (filter.region != null) {
            where.append(" AND region=?");
            args.add(filter.region.name);
        }
        // Type is stored as the enum's name, the same text select() reads back through valueOf.
        if (filter.publicationType != null) {
            where.append(" AND type=?");
            args.add(filter.publicationType.name());
        }
        return where.toString();
    }

    /** Every category of the filter's services, each level, in catalog order; parents are linked. */
    public List<Category> getCategories(NewspaperFilter filter) {
        ArrayList<Category> result = new ArrayList<>();
        HashMap<String, Category> byName = new HashMap<>();
        HashMap<Category, String> parents = new HashMap<>();
        // With no services, the categories of every service are read; category_order gives the
        // catalog order of the result.
        Cursor c = query(AppContainer.getInstance().appDataSource.getDatabase(), "categories", null,
                filter.services == null || filter.services.isEmpty() ? null : serviceFilter(serviceIds(filter.services)), null, "category_order");
        // A null cursor gives an empty list.
        if (c == null) {
            return result;
        }
        try {
            while (c.moveToNext()) {
                Category category = new Category();
                category.serviceId = c.getLong(c.getColumnIndexOrThrow("service_id"));
                // The category id also serves as its key.
                category.id = category.key = c.getString(c.getColumnIndexOrThrow("id"));
                category.name = c.getString(c.getColumnIndexOrThrow("name"));
                category.displayName = c.getString(c.getColumnIndexOrThrow("display_name"));
                category.slug = c.getString(c.getColumnIndexOrThrow("slug"));
                category.order = c.getInt(c.getColumnIndexOrThrow("category_order"));
                // Parent names are set aside and resolved after the loop, since a child may come
                // before its parent in category_order.
                parents.put(category, c.getString(c.getColumnIndexOrThrow("parent_name")));
                // Keyed by service and name, for example "5/Sports", so same-named categories of
                // different services stay apart.
                byName.put(category.serviceId + "/" + category.name, category);
                result.add(category);
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading a column throws.
            c.close();
        }
        for (Category category : result) {
            // A parent name with no category of the same service leaves parent null, which makes
            // the category top level.
            category.parent = byName.get(category.serviceId + "/" + parents.get(category));
        }
        return result;
    }

    /**
     * The categories with the count of the filter's publications in each (sub-categories count
     * toward their parents); nested keeps only the level below filter.category (the top level
     * without one), and categories without publications stay only when includeEmpty.
     */
    public List<Category> filterCategories(NewspaperFilter filter, boolean nested, boolean includeEmpty) {
        NewspaperFilter publications = filter.clone();
        // The chosen category is cleared on the clone, so the counts cover every category under
        // the other conditions.
        publications.category = null;
        ArrayList<String> args = new ArrayList<>();
        HashMap<String, Integer> counts = new HashMap<>();
        // Counts are grouped by the category text stored on each row, which matches a category's
        // name.
        Cursor c = rawQuery("SELECT service_id, category, COUNT(*) FROM newspapers WHERE " + where(publications, args)
                + " GROUP BY service_id, category", args.toArray(new String[0]));
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    // Same "service/name" key form as in getCategories, so the counts line up with
                    // the categories below.
                    counts.put(c.getLong(0) + "/" + c.getString(1), c.getInt(2));
                }
            } finally {
                c.close();
            }
        }
        // getCategories builds new Category objects on each call, so counts from earlier calls do
        // not carry over.
        List<Category> all = getCategories(filter);
        for (Category category : all) {
            Integer count = counts.get(category.serviceId + "/" + category.name);
            // Each count is added to the category and to every ancestor. Example: Sports has 3
            // titles and its child Football has 2, so Sports gains 3 + 2 = 5 and Football gains 2.
            for (Category level = category; count != null && level != null; level = level.parent) {
                level.count += count;
            }
        }
        ArrayList<Category> result = new ArrayList<>();
        for (Category category : all) {
            // Parents are compared by name only, so a same-named parent category of another
            // service also selects its children.
            boolean level = !nested || (filter.category == null ? category.parent == null
                    : category.parent != null && Objects.equals(category.parent.name, filter.category.name));
            // Without includeEmpty, a category drops out only when neither it nor any descendant
            // has a publication.
            if (level && (includeEmpty || category.count > 0)) {
                result.add(category);
            }
        }
        return result;
    }

    /** The countries of the filter's publications (its own country left out), with their counts; names from the countries table. */
    public List<Country> getCurrent(NewspaperFilter filter) {
        ArrayList<Country> result = new ArrayList<>();
        NewspaperFilter publications = filter.clone();
        // The filter's own country is cleared, so every country that still matches the other
        // conditions is listed.
        publications.country = null;
        ArrayList<String> args = new ArrayList<>();
        // The subquery takes one name per ISO code with LIMIT 1, since several services may list
        // the same code; rows come out ordered by code.
        Cursor c = rawQuery("SELECT country, COUNT(*), (SELECT name FROM countries WHERE countries.iso_code=newspapers.country LIMIT 1) FROM newspapers WHERE "
                + where(publications, args) + " GROUP BY country ORDER BY country", args.toArray(new String[0]));
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    // Rows with a null or empty country are skipped.
                    if (!TextUtils.isEmpty(c.getString(0))) {
                        Country country = new Country(c.getString(0), c.getString(2));
                        country.count = c.getInt(1);
                        result.add(country);
                    }
                }
            } finally {
                c.close();
            }
        }
        return result;
    }

    /** The languages of the filter's publications (its own language left out), with their counts. */
    public List<Language> getFavorites(NewspaperFilter filter) {
        ArrayList<Language> result = new ArrayList<>();
        NewspaperFilter publications = filter.clone();
        // The filter's own language is cleared, so all languages that match the other conditions
        // are counted.
        publications.language = null;
        ArrayList<String> args = new ArrayList<>();
        Cursor c = rawQuery("SELECT language, COUNT(*) FROM newspapers WHERE " + where(publications, args)
                + " GROUP BY language ORDER BY language", args.toArray(new String[0]));
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    // Rows with a null or empty language are skipped.
                    if (!TextUtils.isEmpty(c.getString(0))) {
                        Language language = new Language(null, c.getString(0));
                        language.count = c.getInt(1);
                        result.add(language);
                    }
                }
            } finally {
                c.close();
            }
        }
        return result;
    }

    public Collection<Publication> getTopNewspapers(NewspaperFilter filter) {
        return top(filter, Publication.PublicationType.Newspaper);
    }

    public Collection<Publication> getTopMagazines(NewspaperFilter filter) {
        return top(filter, Publication.PublicationType.Magazine);
    }

    /** The distinct regions of the publications the filter finds, as categories named by the region, with their counts. */
    public List<Category> getRegions(NewspaperFilter filter) {
        ArrayList<Category> regions = new ArrayList<>();
        HashMap<String, Category> byName = new HashMap<>();
        // Regions appear in first-seen order, which follows filter's sort_title order, and each
        // region is made once.
        for (Publication publication : filter(filter)) {
            if (!TextUtils.isEmpty(publication.region)) {
                Category region = byName.get(publication.region);
                if (region == null) {
                    region = new Category();
                    region.name = region.key = region.slug = publication.region;
                    byName.put(publication.region, region);
                    regions.add(region);
                }
                // One count per publication in that region; publications with no region are not
                // counted.
                region.count++;
            }
        }
        return regions;
    }

    /** How many of the given services have publications in the catalog. */
    public int countServices(List<Service> services) {
        // Counts services that have any row, hidden or not, since this query has no enabled
        // condition.
        Cursor cursor = rawQuery("SELECT COUNT(DISTINCT service_id) FROM newspapers WHERE " + serviceFilter(serviceIds(services)), null);
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.moveToNext() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** How many titles the catalog holds for the service. */
    public int getTitleCount(long serviceId) {
        // Counts every row of the service, hidden ones included.
        Cursor cursor = rawQuery("SELECT COUNT(*) FROM newspapers WHERE service_id=?", new String[]{String.valueOf(serviceId)});
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.moveToNext() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public Publication findPublication(Service service, String cid) {
        // Without a service, the first row by ROWID across all services is taken; disabled rows
        // can match either way.
        List<Publication> found = service == null ? select("cid=?", new String[]{cid}, null, 1)
                : select("cid=? AND service_id=?", new String[]{cid, String.valueOf(service.id)}, null, 1);
        return found.isEmpty() ? null : found.get(0);
    }

    public Publication findNewspaper(Service service, String cid) {
        return findPublication(service, cid);
    }

    public Publication findByCid(Service service, String cid) {
        return findPublication(service, cid);
    }

    public Publication getNewspaper(Service service, String cid) {
        return findPublication(service, cid);
    }

    public Publication getPublication(Service service, String cid) {
        return findPublication(service, cid);
    }

    public List<Publication> filter(NewspaperFilter filter, Object emitter) {
        return query(filter, emitter);
    }

    /** Shows (enabled) or hides the publication with this row id for the service. */
    public void updatePublication(long id, Service service, boolean enabled) {
        ContentValues values = new ContentValues();
        values.put("enabled", enabled ? 1 : 0);
        SQLiteDatabase db = AppContainer.getInstance().appDataSource.getDatabase();
        if (db != null) {
            // service must not be null because its id is read; if the database cannot be opened,
            // nothing changes and no error is raised.
            db.update("newspapers", values, "id=? AND service_id=?", new String[]{String.valueOf(id), String.valueOf(service.id)});
        }
    }

    List<Publication> top(NewspaperFilter filter, Publication.PublicationType type) {
        ArrayList<Publication> result = new ArrayList<>();
        // The full filter query runs first, and the type is then picked out in memory.
        for (Publication publication : filter(filter)) {
            if (publication.publicationType == type) {
                result.add(publication);
            }
        }
        // Highest rank first. List.sort is stable, so equal ranks keep their sort_title order.
        result.sort((a, b) -> Integer.compare(b.rank, a.rank));
        // Example: 15 newspapers keep the 10 highest ranked; the sublist is copied so the result
        // is not a view into the longer list.
        return result.size() > TOP_COUNT ? new ArrayList<>(result.subList(0, TOP_COUNT)) : result;
    }

    static Long[] serviceIds(List<Service> services) {
        // Ids keep the order of the services list.
        Long[] ids = new Long[services.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = services.get(i).id;
        }
        return ids;
    }

    /** A publication type found in the catalog; lists of them sort by the type's localized name. */
    public static final class Entry {
        public final Publication.PublicationType value;

        public Entry(Publication.PublicationType value) {
            this.value = value;
        }
    }

    List<Publication> select(String where, String[] args, String orderBy, int limit) {
        ArrayList<Publication> result = new ArrayList<>();
        // The LIMIT rides on the orderBy argument, so an order term is needed: ROWID when none is
        // given. limit 1 with no order gives "ROWID LIMIT 1", while limit 0 leaves orderBy as
        // passed.
        Cursor c = query(AppContainer.getInstance().appDataSource.getDatabase(), "newspapers", null, where, args,
                limit > 0 ? (orderBy == null ? "ROWID" : orderBy) + " LIMIT " + limit : orderBy);
        if (c == null) {
            return result;
        }
        try {
            while (c.moveToNext()) {
                Publication p = new Publication();
                p.id = c.getLong(c.getColumnIndexOrThrow("id"));
                p.cid = c.getString(c.getColumnIndexOrThrow("cid"));
                p.title = c.getString(c.getColumnIndexOrThrow("title"));
                p.sortTitle = c.getString(c.getColumnIndexOrThrow("sort_title"));
                p.slug = c.getString(c.getColumnIndexOrThrow("slug"));
                p.language = c.getString(c.getColumnIndexOrThrow("language"));
                p.region = c.getString(c.getColumnIndexOrThrow("region"));
                String type = c.getString(c.getColumnIndexOrThrow("type"));
                // A stored type that is not a PublicationType name makes valueOf throw
                // IllegalArgumentException; a null type stays null.
                p.publicationType = type == null ? null : Publication.PublicationType.valueOf(type);
                p.rank = c.getInt(c.getColumnIndexOrThrow("rank"));
                p.rate = c.getInt(c.getColumnIndexOrThrow("rate"));
                int featured = c.getColumnIndexOrThrow("featured_rank");
                // A null featured rank stays null instead of reading as 0.
                p.featuredRank = c.isNull(featured) ? null : c.getInt(featured);
                p.free = c.getInt(c.getColumnIndexOrThrow("free")) == 1;
                p.issueVersion = c.getInt(c.getColumnIndexOrThrow("issue_version"));
                String expunge = c.getString(c.getColumnIndexOrThrow("expunge_version"));
                // A missing expunge version reads as the empty string.
                p.expungeVersion = expunge == null ? "" : expunge;
                p.pageCount = c.getInt(c.getColumnIndexOrThrow("preview_width"));
                p.downloadCount = c.getInt(c.getColumnIndexOrThrow("preview_height"));
                p.radioCount = c.getInt(c.getColumnIndexOrThrow("layout_version"));
                p.type = c.getInt(c.getColumnIndexOrThrow("radio_disabled"));
                p.radioCapable = c.getInt(c.getColumnIndexOrThrow("radio")) == 1;
                int latest = c.getColumnIndexOrThrow("date_latest");
                // date_latest is read as epoch millis; null gives no issue date.
                p.issueDate = c.isNull(latest) ? null : new java.util.Date(c.getLong(latest));
                result.add(p);
            }
        } finally {
            c.close();
        }
        return result;
    }
}
