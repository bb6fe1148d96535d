/*
 * Asks the server for plastic-bag ads for a set of library items and parses the reply into Ad
 * objects. The request body starts with the screen size and then holds one item element per
 * library item. A ListStartListener on the item element fills the returned list while execute
 * parses the reply.
 */
package app.api;

import android.util.Pair;

import app.ads.Ad;
import app.auth.ListStartListener;
import app.library.LibraryItem;
import app.ui.ViewUtils;
import com.evsanor.pressreader.android.core.Service;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class PlasticBagAdRequests {
    public static List<Ad> fetchAds(Service service, List<LibraryItem> libraryItems) throws Exception {
        TextFields request = new TextFields("get-ad-plastic-bag", false);
        List<Ad> ads = new ArrayList<>();

        StringBuilder xmlRequest = new StringBuilder();
        xmlRequest.append(buildScreenSizeXml());

        // Dates are written as MM/dd/yyyy in the US locale, unlike the yyyy-MM-dd format of
        // IssueRequests.
        for (LibraryItem li : libraryItems) {
            xmlRequest.append(String.format("<item cid=\"%1$s\" date=\"%2$s\"/>", li.getCid(), new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(li.getIssueDate())));
        }
        request.body = xmlRequest.toString();

        // The listener must be attached before execute, since the list is filled while the
        // response is parsed.
        request.root.getChild("item").setStartElementListener(new ListStartListener(ads, 1));
        request.execute(service, null);

        return ads;
    }

    public static String buildScreenSizeXml() {
        Pair px = ViewUtils.getScreenSize();
        return String.format("<screenSize width=\"%1$s\" height=\"%2$s\" scale=\"1\"/>", px.first, px.second);
    }
}
