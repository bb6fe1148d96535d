/*
 * Checks the mapper that turns one store purchase-history record into the server's purchase XML
 * element, by building records from JSON and comparing the exact output string.
 */
package app.purchase2;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.PurchaseHistoryRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Restoring purchases: each store history record becomes one purchase element for the server. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseXmlMapperTest {
    @Test
    public void mapsARecordToAPurchaseElement() throws Exception {
        PurchaseHistoryRecord record = new PurchaseHistoryRecord(
                "{\"productIds\":[\"monthly\",\"yearly\"],\"purchaseToken\":\"tok-1\",\"purchaseTime\":1700000000000}", "sig");
        // Only the first of the record's two product ids, monthly, appears in the expected
        // element.
        assertEquals("<purchase><product-id>monthly</product-id><token>tok-1</token>"
                + "<purchase-time>1700000000000</purchase-time></purchase>", PurchaseXmlMapper.INSTANCE.invoke(record));
    }

    @Test
    public void prefersTokenAndWritesAMissingTimeAsZero() throws Exception {
        // The JSON carries both token and purchaseToken but no purchaseTime, so the expected
        // element holds tok-2 and a purchase time of 0.
        PurchaseHistoryRecord record = new PurchaseHistoryRecord(
                "{\"productIds\":[\"weekly\"],\"token\":\"tok-2\",\"purchaseToken\":\"old\"}", "sig");
        assertEquals("<purchase><product-id>weekly</product-id><token>tok-2</token>"
                + "<purchase-time>0</purchase-time></purchase>", PurchaseXmlMapper.INSTANCE.invoke(record));
    }
}
