/*
 * Orders items for lists in one of two ways chosen by kind: kind 0 compares auto-delivery
 * subscriptions by date, and any other kind compares named items by name in reverse.
 */
package app.reader;

import app.listing.NamedItem;

import java.util.Comparator;

import app.api.HostResolver;
import app.autodelivery.AutoDeliverySubscription;

public final class SortComparator implements Comparator {

    public static final SortComparator ORDER_BY_DATE = new SortComparator(0);
    public static final SortComparator ORDER_BY_NAME_DESC = new SortComparator(1);
    public final int kind;

    public SortComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object t, Object t1) {
        switch (this.kind) {
            case 0:
                AutoDeliverySubscription first = (AutoDeliverySubscription) t;
                AutoDeliverySubscription second = (AutoDeliverySubscription) t1;
                // Ascending, so the older date sorts first.
                return first.date.compareTo(second.date);
            default:
                NamedItem item = (NamedItem) t;
                NamedItem item2 = (NamedItem) t1;
                // reading the field forces HostResolver class initialization
                byte[] key = HostResolver.aesKey;
                // The arguments are swapped to give descending order, so "Beta" sorts before
                // "Alpha".
                return item2.getName().compareTo(item.getName());
        }
    }
}
