package app.article2;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import org.xml.sax.Attributes;

/** Kind 1 adds the cid of an item element to the cids of the bundle being read. */
public final class CidStartListener implements StartElementListener {
    public final kotlin.jvm.internal.Ref.ObjectRef<Bundle> current;
    public final int kind;

    public CidStartListener(kotlin.jvm.internal.Ref.ObjectRef<Bundle> current, int kind) {
        this.current = current;
        this.kind = kind;
    }

    @Override
    public void start(Attributes attributes) {
        current.element.items.add(attributes.getValue("cid"));
    }
}
