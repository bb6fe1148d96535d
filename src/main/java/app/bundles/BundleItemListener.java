package app.bundles;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.Service;

import org.xml.sax.Attributes;

import app.core.locator.AppContainer;
import app.model.newspaper.Publication;
import app.purchase.UserBundleProduct;

/**
 * Reads one item of a user bundle while the answer is parsed: the publication with the item's cid
 * joins the items of the bundle being read. Items of publications the catalog lacks are skipped.
 */
public final class BundleItemListener implements StartElementListener {
    public final kotlin.jvm.internal.Ref.ObjectRef<UserBundleProduct> currentBundle;
    public final Service service;
    public final int kind;

    public BundleItemListener(kotlin.jvm.internal.Ref.ObjectRef<UserBundleProduct> currentBundle, Service service, int kind) {
        this.currentBundle = currentBundle;
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void start(Attributes attributes) {
        UserBundleProduct bundle = currentBundle.element;
        String cid = attributes.getValue("cid");
        if (bundle == null || cid == null) return;
        Publication publication = AppContainer.getInstance().getNewspaperProvider().findPublication(service, cid);
        if (publication != null) bundle.bundleItems.add(publication);
    }
}
