/*
 * Builds XML-fragment request bodies for the create-order2 and delete-order commands and sends
 * them through TextFields to a given Service. addOrder places a one-year order with every weekday
 * scheduled and accepts only a status text of "AddOrder OK" as success, and deleteOrder removes an
 * order by item id, optionally with its supplements. SubscriptionRepository calls deleteOrder when
 * it removes a subscription and addOrder when it subscribes again, so the delete always precedes
 * the add in a refresh.
 */
package app.subscriptions2;

import app.api.TextFields;

import app.auth.DateTextListener;

import app.core.Ref;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class OrderManager {
    /**
     * add order
     *
     * @param cid     CID
     * @param service service
     */
    public final void addOrder(String cid, boolean includesSupplements, final Service service) throws ResponseException {
        // Only ResponseException reaches the caller. Any other failure is logged and rethrown as a
        // ResponseException.
        try {
            // The start date is today and the end date one year later, both formatted MM/dd/yyyy
            // with Locale.US so the digits do not depend on the device locale.
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            final Ref<String> entry = new Ref<>();
            final StringBuilder request = new StringBuilder();
            request.append("<activation-id>" + service.getActivationId() + "</activation-id>");
            request.append("<CID>" + cid + "</CID>");
            request.append("<subscribe-only>1</subscribe-only>");
            request.append("<start-date>" + dateFormat.format(calendar.getTime()) + "</start-date>");
            // Must stay after the start-date append, because it moves the same Calendar forward a
            // year before the end date is formatted.
            calendar.add(Calendar.YEAR, 1);
            request.append("<end-date>" + dateFormat.format(calendar.getTime()) + "</end-date>");
            request.append(String.format(Locale.US, "<include-supplements>%s</include-supplements>", includesSupplements ? "1" : "0"));
            request.append("<print-copies>0</print-copies><schedule-Mon>1</schedule-Mon><schedule-Tue>1</schedule-Tue><schedule-Wed>1</schedule-Wed><schedule-Thu>1</schedule-Thu><schedule-Fri>1</schedule-Fri><schedule-Sat>1</schedule-Sat><schedule-Sun>1</schedule-Sun>");
            TextFields tf = new TextFields("create-order2", false);
            // entry is only read after send returns, and it is filled through the DateTextListener
            // attached to the status element.
            tf.rootElement.getChild("status").setEndTextElementListener(new DateTextListener(entry, 2));
            tf.body = request.toString();
            tf.send(service, null);

            // A missing status element leaves entry.value null, which fails this check like any
            // other text; the exception is caught just below, logged and rethrown unchanged.
            if (!"AddOrder OK".equals(entry.value)) {
                throw new ResponseException(-1, "Failed");
            }

        } catch (ResponseException e) {
            mu.a_2.a(e);
            throw e;
        } catch (Exception e) {
            mu.a_2.a_3 tree = mu.a_2.a;
            tree.o("AutoDelivery");
            tree.d(e);
            throw new ResponseException(-1, "Failed");
        }

        // Reached only when the order was created.
        SubscriptionRepository.observeSubscriptions().f();
    }

    /**
     * Example: id 42, cid "abc" and both flags true give "<item-id>42</item-id> <CID>abc</CID>
     * <include-supplements>1</include-supplements> <keep-parent>1</keep-parent>"; keepAccess has
     * no effect unless includeSupplements is true. Send failures are not caught here and reach the
     * caller.
     */
    public final void deleteOrder(Service service, long id, String cid, boolean includeSupplements, boolean keepAccess) throws Exception {
        TextFields tf = new TextFields("delete-order", false);
        String body = new StringBuilder()
            .append("<item-id>")
            .append(id)
            .append("</item-id>")
            .toString();
        if (includeSupplements) {
            body += " <CID>" + cid + "</CID> <include-supplements>1</include-supplements>";
            if (keepAccess) {
                body += " <keep-parent>1</keep-parent>";
            }
        }
        tf.body = body;
        tf.send(service, null);
    }
}
