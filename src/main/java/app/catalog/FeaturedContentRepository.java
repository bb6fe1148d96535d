/*
 * Keeps featured-content state: a Gson instance shared with FeaturedContentApi, Resource fields
 * for featured publications and contents that start as Loading, a query that starts empty, and a
 * static document list. The constructor hooks updateListener to the hotspot manager only when the
 * configuration enables featured content, keeping that subscription in disposables. reset puts
 * both Resource fields back to Loading.
 */
package app.catalog;

import kotlin.collections.CollectionsKt;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;

import app.analytics.UpdateListener;
import app.core.Resource;
import app.core.locator.AppContainer;
import app.featured.FeaturedContentApi;

import mirovik.Mirovik;


import java.util.List;

import tp.Intrinsics;

public final class FeaturedContentRepository {
    /**
     * Static, so it is shared by every instance and is not cleared by reset.
     */
    public static List<Document> cachedDocuments;
    public final io.a_2 disposables;
    public final Gson gson;
    public Mirovik mirovik;
    public final FeaturedContentApi featuredApi;
    public Resource<List<FeaturedContent.FeaturedContentPublication>> featuredPublications;
    public Resource<List<FeaturedContent>> featuredContents;
    public String query;
    public final UpdateListener updateListener;

    public FeaturedContentRepository() {
        this.disposables = new io.a_2();
        Gson gson = new GsonBuilder().create();
        Intrinsics.e(gson, "GsonBuilder().create()");
        this.gson = gson;
        this.featuredApi = new FeaturedContentApi(this.gson);
        this.featuredPublications = new Resource.Loading<>();
        this.featuredContents = new Resource.Loading<>();
        this.query = "";
        this.updateListener = new UpdateListener(this, 1);
        // Mirovik updates are subscribed only when featured content is enabled. Otherwise this
        // constructor never hooks up updateListener.
        if (AppContainer.getInstance().getConfiguration().features.featuredEnabled) {
            this.disposables.b(AppContainer.getInstance().getHotspotManager().observe(this.updateListener));
        }
    }

    /**
     * An authorized user gets the first active service, or null when none is active; otherwise the
     * value from android.support.v4.media.session.d_2.d is returned.
     */
    public final Service getActiveService() {
        if (AppContainer.getInstance().getUserState().isAuthorized()) {
            return (Service) CollectionsKt.firstOrNull(AppContainer.getInstance().getServiceManager().getActiveServices());
        }
        return android.support.v4.media.session.d_2.d();
    }

    /**
     * Only the two Resource fields change; query, mirovik and cachedDocuments keep their values.
     */
    public final void reset() {
        this.featuredPublications = new Resource.Loading<>();
        this.featuredContents = new Resource.Loading<>();
    }
}
