/*
 * Runs one blocking service request on the calling thread and returns the parsed result. The id
 * given to the constructor selects the request. Each request case registers SAX listeners on a
 * TextFields request, calls execute, and then returns the collections or object those listeners
 * filled in. The default case delegates to the catalog manager for the service.
 */
package app.mirovik;

import android.sax.Element;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.layout.expunges.BundleStartListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

import app.article2.CidStartListener;
import app.config.BoolTextListener;
import app.config.ConfigTextListener;
import app.model.newspaper.CatalogManagerRegistry;
import app.api.ImageUrls;
import app.api.StartListener;
import app.api.TextFields;
import mirovik.MirovikInfo;

/**
 * Callable whose id picks one service request: 0 mirovik info, 1 bundles, 2 thumbnail URLs, and
 * any other id the catalog load.
 */
public final class ServiceFetchTask implements Callable {

	public final Service service;
	public final int id;

	public ServiceFetchTask(Service service, int kind) {
		this.id = kind;
		this.service = service;
	}

	@Override
	public final Object call() throws Exception {
		switch (id) {
			case 0: {
				Service service = this.service;
				MirovikInfo result = new MirovikInfo();
				TextFields tf = new TextFields("get-mirovik-info", false);
				// TextValueListener with id 0 stores this text in broughtToYouBy. The other two
				// elements go to listeners defined elsewhere.
				tf.root.getChild("brought-to-you-message")
						.setEndTextElementListener(new TextValueListener(result, 0));
				tf.root.getChild("sponsored-by-message")
						.setEndTextElementListener(new ConfigTextListener(result, 1));
				tf.root.getChild("mirovik-name")
						.setEndTextElementListener(new BoolTextListener(result, 1));
				tf.execute(service, null);
				return result;
			}
			case 1: {
				final Service service = this.service;
				tp.i_2.f(service, "$service");
				kotlin.jvm.internal.Ref.ObjectRef m = new kotlin.jvm.internal.Ref.ObjectRef();
				kotlin.jvm.internal.Ref.IntRef collector = new kotlin.jvm.internal.Ref.IntRef();
				final ArrayList<Bundle> bundles = new ArrayList<>();
				// Filled by StartListener while the bundle groups are parsed, and read only after
				// execute returns.
				final ArrayList subscriptions = new ArrayList<>();
				TextFields textData = new TextFields("get-bundles", false);
				Element bundlesElement = textData.root.getChild("bundles").getChild("bundle");
				Element subscrElement = textData.root.getChild("bundle-groups").getChild("bundle-group");
				bundlesElement.setStartElementListener(new BundleStartListener(m, service, collector, bundles));
				Element cidsElement = bundlesElement.getChild("cids");
				// The cids child is checked before use, and a missing one simply leaves bundle
				// cids unparsed.
				if (cidsElement != null) {
					Element cidElement = cidsElement.getChild("item");
					if (cidElement != null) {
						cidElement.setStartElementListener(new CidStartListener(m, 1));
					}
				}
				subscrElement.setStartElementListener(new StartListener(subscriptions, 0));
				textData.execute(service, null);
				// This must follow execute, because both lists are filled during parsing. A bundle
				// whose id does not appear in subscriptions is marked standalone.
				Iterator<Bundle> it = bundles.iterator();
				while (it.hasNext()) {
					Bundle b = it.next();
					b.standalone = !subscriptions.contains(b.id);
				}
				return bundles;
			}
			case 2: {
				Service service = this.service;
				ImageUrls imageUrls = ImageUrls.instance;
				final ArrayList thumbnailUrls = new ArrayList<>();
				TextFields request = new TextFields("get-thumbnail-urls", false);
				// Caching is turned off for this request, so each call asks the service again.
				request.cacheEnabled = false;
				Element thumbEl = request.root
						.getChild("thumbnailUrls").getChild("thumbnailUrl");
				thumbEl.setEndTextElementListener(new ConfigTextListener(thumbnailUrls, 5));
				request.execute(service, null);
				return thumbnailUrls;
			}
			default: {
				Service service = this.service;
				tp.i_2.f(service, "$service");
				// The false argument is passed to getOrCreateManager, and the task returns
				// whatever load returns.
				return CatalogManagerRegistry.getOrCreateManager(service, false).load();
			}
		}
	}
}
