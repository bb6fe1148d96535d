/*
 * Runs one of several user-data loads as a Callable chosen by a type code. Type 0 authorizes the
 * service. Types 1 and 2 send XML requests through TextFields and collect parsed results with SAX
 * listeners, which must be attached before execute. Any other type loads the service's catalog
 * manager. call returns what the chosen step produces: an authorization result, a list of bundles,
 * a list of title cids, or the catalog load.
 */
package app.api;

import android.sax.Element;

import app.article2.BundleStartListener;
import app.article2.TextListListener;
import app.bundles.BundleItemListener;
import app.model.newspaper.CatalogManagerRegistry;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.AuthService;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class UserDataLoader implements Callable {
    public final int type;
    public final Service service;

    public UserDataLoader(Service service, int type) {
        this.type = type;
        this.service = service;
    }

    @Override
    public final Object call() throws Exception {
        switch (type) {
            case 0:
                return AuthService.authorize(service);
            case 1: {
                Service service = this.service;
                ArrayList bundles = new ArrayList<>();
                TextFields request = new TextFields("get-active-user-bundles", false);
                // The same ObjectRef goes to both listeners, so bundle elements and their item
                // elements share one reference during parsing.
                kotlin.jvm.internal.Ref.ObjectRef bundleItem = new kotlin.jvm.internal.Ref.ObjectRef<>();
                Element userBundlesElement = request.root.getChild("user-bundles");
                Element userBundleElement = userBundlesElement.getChild("user-bundle");
                userBundleElement.setStartElementListener(
                        new BundleStartListener(
                                bundles,
                                bundleItem));
                // Listeners sit on the path user-bundles/user-bundle/bundle-items/item below the
                // root, and elements elsewhere in the response are not handled.
                userBundleElement.getChild("bundle-items").getChild("item").setStartElementListener(new BundleItemListener(bundleItem, service, 1));
                request.execute(service, null);
                return bundles;
            }
            case 2: {
                Service service = this.service;
                ArrayList titles = new ArrayList<>();
                TextFields request = new TextFields("get-user-bundles-titles", false);
                Element title = request.root.getChild("titles");
                // The text of each titles/cid element goes to a TextListListener of type 1 holding
                // the titles list, which call returns after execute.
                title.getChild("cid").setEndTextElementListener(new TextListListener(titles, 1));
                request.execute(service, null);
                return titles;
            }
        }

        Service service = this.service;
        tp.i_2.f(service, "$service");
        // Any type other than 0, 1 and 2 reaches this line. false is passed to getOrCreateManager,
        // and load runs on the manager it returns.
        return CatalogManagerRegistry.getOrCreateManager(service, false).load();
    }
}
