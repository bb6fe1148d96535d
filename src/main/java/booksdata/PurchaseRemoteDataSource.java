package booksdata;

import app.core.ServiceRepository;
import app.resources.OnlineResourceType;

import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.BookRenewLicense;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import json.GsonProvider;
import json.JsonHelper;

/** The book access service: the user's effective licenses, a book's license state and renewals. */
public final class PurchaseRemoteDataSource {
    public final ServiceRepository serviceManager;

    public PurchaseRemoteDataSource(ServiceRepository serviceManager) {
        this.serviceManager = serviceManager;
    }

    public String baseUrl() {
        return OnlineResourceType.BOOK_ACCESS_SERVICES.getFirstQueued();
    }

    /** The answer is an array of licenses, or an object holding them under "items". */
    public List<License> parseLicenses(JsonElement response) {
        JsonArray items = response.isJsonArray() ? response.getAsJsonArray() : JsonHelper.getArray(response, "items");
        List<License> licenses = new ArrayList<>();
        if (items != null) {
            for (JsonElement item : items) licenses.add(GsonProvider.gson.fromJson(item, License.class));
        }
        return licenses;
    }

    public EffectiveLicense parseEffectiveLicense(JsonElement response) {
        EffectiveLicense result = new EffectiveLicense();
        result.isAvailable = JsonHelper.getBoolean(response, "isAvailable");
        result.renewable = JsonHelper.getBoolean(response, "renewable");
        result.price = JsonHelper.getString(response, "price");
        result.title = JsonHelper.getString(response, "title");
        return result;
    }

    public BookRenewLicense parseRenewLicense(JsonElement response) {
        return GsonProvider.gson.fromJson(response, BookRenewLicense.class);
    }

    /** Whether the user may read a book now, and else its store price. */
    public static final class EffectiveLicense {
        public boolean isAvailable;
        public boolean renewable;
        public String price;
        public String title;
    }
}
