/*
 * Holds article request helpers. A static table maps report-reason codes 0–4 to their labels.
 * getComment sends the article id and comment key to the comment endpoint. directLink fetches an
 * article's link and appends the user name through ResultMapper2.
 */
package app.api;

import android.util.SparseArray;

import com.evsanor.pressreader.android.core.Service;

public final class ArticleReportApi {

    /**
     * This is a public, mutable static table that is filled once in the static initializer, with
     * dense keys from 0 to 4.
     */
    public static SparseArray<String> reportReasons;

    static {
        reportReasons = new SparseArray<>();
        reportReasons.put(0, "Spam");
        reportReasons.put(1, "Unlawful");
        reportReasons.put(2, "Harassment");
        reportReasons.put(3, "Indecent");
        reportReasons.put(4, "Irrelevant");
    }

    /** The article's comment thread, asked for with the key of the comment to show. */
    public static go.u_2<com.google.gson.JsonElement> getComment(Service service, String articleId, String commentKey) {
        com.evsanor.pressreader.android.core.net.RequestBuilder request = new com.evsanor.pressreader.android.core.net.RequestBuilder(service, "articlecomments/GetComments");
        request.addParam("articleId", articleId);
        request.addParam("commentKey", commentKey);
        return request.execute();
    }

    /**
     * ResultMapper2 kind 0 joins the response's "url" field and username with a slash, so url "u"
     * and username "bob" give "u/bob". Any failure while reading the response yields "".
     */
    public static go.u_2<String> directLink(Service service, String articleId, String username) {
        com.evsanor.pressreader.android.core.net.ApiRequest api = new com.evsanor.pressreader.android.core.net.ApiRequest(service, String.format("v1/articles/%s/directlink/", articleId));
        return api.get().t(new ResultMapper2(username, 0));
    }

}
