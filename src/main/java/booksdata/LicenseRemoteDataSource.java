/*
 * Posts a license request for one document, naming this device through the stored device id, to a
 * base URL the caller supplies. Parsing is kept apart, so the caller gets the raw JSON first and
 * can turn it into a License with Gson afterwards.
 */
package booksdata;

import app.core.ServiceRepository;

import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.google.gson.JsonElement;

import config.ReadingHistory;
import json.GsonProvider;

/** Asks the book service for the license of a book's content, for this device. */
public final class LicenseRemoteDataSource {
    public final ServiceRepository serviceManager;
    public final ReadingHistory generalInfo;

    public LicenseRemoteDataSource(ServiceRepository serviceManager, ReadingHistory generalInfo) {
        this.serviceManager = serviceManager;
        this.generalInfo = generalInfo;
    }

    /**
     * Unlike the catalogue source, this does not read a queued resource URL; whatever base URL is
     * passed in is used.
     */
    public go.u_2<JsonElement> requestLicense(String baseUrl, String docId) {
        ApiRequest request = new ApiRequest(baseUrl, serviceManager.activeService(), "v1/licenses");
        request.addParam("documentId", docId);
        request.addParam("deviceId", generalInfo.deviceId);
        return request.post();
    }

    public License parseLicense(JsonElement response) {
        return GsonProvider.gson.fromJson(response, License.class);
    }
}
