/*
 * Groups issue helpers: an XML delete-messages call, a SAX attribute reader that fills an
 * IssueDateInfo, a US-locale date format, and two JSON fetches for issue info and page metadata.
 * The XML call goes through TextFields.execute. The JSON helpers return the ApiRequest fetch
 * stream unchanged.
 */
package app.api;

import app.core.Ref;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.xml.sax.Attributes;

public final class IssueRequests {
    public static void deleteMessages(Service service, List<Long> messageIds) throws Exception {
        // A null or empty list returns before any request is built.
        if (messageIds == null || messageIds.size() == 0) {
            return;
        }

        StringBuilder xmlRequest = new StringBuilder();
        for (long m : messageIds) {
            // Each id becomes one self-closing element, so the ids 5 and 9 give <message
            // id='5'/><message id='9'/>.
            xmlRequest.append("<message id='").append(m).append("'/>");
        }
        TextFields request = new TextFields("delete-messages", false);
        request.body = xmlRequest.toString();
        request.execute(service, null);
    }

    public static void readIssueAttributes(Ref<IssueDateInfo> dateInfoRef, Attributes atts) {
        // dateInfoRef.value must already hold an IssueDateInfo. Only the attributes that are
        // present overwrite its fields.
        IssueDateInfo dateInfo = dateInfoRef.value;

        int index = atts.getIndex("expunge-id");
        // expunge-id takes priority. expunge-version is read into the same expungeId field only
        // when expunge-id is absent.
        if (index != -1) {
            String expungeId = atts.getValue(index);
            dateInfo.expungeId = expungeId;
        } else {
            index = atts.getIndex("expunge-version");
            if (index != -1) {
                String expungeVersion = atts.getValue(index);
                dateInfo.expungeId = expungeVersion;
            }
        }
        try {
            // A non-numeric issue-version is passed to mu.a_2.a and leaves issueVersion unchanged.
            // cid is still read afterwards.
            String issueVersion = atts.getValue("issue-version");
            if (issueVersion != null) {
                dateInfo.issueVersion = Integer.parseInt(issueVersion);
            }
        } catch (NumberFormatException e) {
            mu.a_2.a(e);
        }
        index = atts.getIndex("cid");
        if (index != -1) {
            dateInfo.cid = atts.getValue(index);
        }
    }

    public static SimpleDateFormat createDateFormat() {
        // Each call returns a new formatter, because a SimpleDateFormat instance holds mutable
        // parsing state.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    public static go.u_2<JsonElement> getIssueInfo(Service service, String id) {
        ApiRequest req = new ApiRequest(service, "IssueInfo/GetIssueInfo/");
        req.addParam("issue", id);
        return req.fetch();
    }

    public static go.u_2<JsonElement> getPagesMetadata(Service service, String id, int ... pages) {
        StringBuilder s = new StringBuilder();
        // The first flag puts commas only between pages, so pages 1, 2 and 5 give "1,2,5".
        boolean first = true;
        for (int page : pages) {
            if (first) {
                first = false;
            } else {
                s.append(",");
            }
            s.append(page);
        }
        ApiRequest request = new ApiRequest(service, "pagesmetadata");
        request.addParam("issue", id);
        request.addParam("pagenumbers", s.toString());

        return request.fetch();
    }
}
