/*
 * Turns each subscription element of a reply into a Subscription as the parser reaches the
 * element's start, and appends it to a list the caller owns. The service passed in gives every
 * entry its service name. A missing "id" becomes 0, while an id that is not a number throws from
 * Long.parseLong.
 */
package app.xml;

import android.sax.StartElementListener;

import app.model.Subscription;

import com.evsanor.pressreader.android.core.Service;

import org.xml.sax.Attributes;

import java.util.List;

/**
 * Reads each subscription element of a get-subscriptions reply into the list, for the service
 * the reply came from.
 */
public final class SubscriptionListener implements StartElementListener {
    public final Service service;
    public final List<Subscription> subscriptions;
    public final int kind;

    public SubscriptionListener(Service service, List<Subscription> subscriptions, int kind) {
        this.service = service;
        this.subscriptions = subscriptions;
        this.kind = kind;
    }

    @Override
    public final void start(Attributes attributes) {
        String id = attributes.getValue("id");
        subscriptions.add(new Subscription(id != null ? Long.parseLong(id) : 0L, service.getName(), attributes.getValue("cid"),
                attributes.getValue("title"), attributes.getValue("country"), attributes.getValue("language")));
    }
}
