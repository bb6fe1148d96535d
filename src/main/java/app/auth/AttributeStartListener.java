/*
 * SAX start-element callback that, by kind, copies one attribute of the opening tag into a shared
 * Ref. For any other kind it creates a text-field item, leaves it in the Ref for later listeners
 * and appends it to a shared list.
 */
package app.auth;

import android.sax.StartElementListener;

import java.util.LinkedList;

import org.xml.sax.Attributes;

import app.api.TextFields;
import app.core.Ref;

public final class AttributeStartListener implements StartElementListener {
    public final int kind;
    public final Ref holder;

    public AttributeStartListener(Ref r, int a) {
        kind = a;
        holder = r;
    }

    @Override
    public final void start(Attributes attributes) {
        switch (kind) {
            case 0 :
                holder.value = attributes.getValue("display-service-name");
                break;
            case 1:
                // Integer.valueOf throws NumberFormatException when the attribute is absent or not
                // numeric, and the Ref then keeps its old value.
                holder.value = Integer.valueOf(attributes.getValue("PageNumber"));
                break;
            default:
                Ref c = holder;
                TextFields.Item b = new TextFields.Item();
                c.value = b;
                b.setName(attributes.getValue("name"));
                // The shared list is guarded by its own monitor
                LinkedList items = TextFields.items;
                synchronized (items) {
                    items.add((TextFields.Item) c.value);
                }
                break;
        }
    }
}
