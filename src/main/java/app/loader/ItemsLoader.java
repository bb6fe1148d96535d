package app.loader;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;
import java.util.concurrent.Callable;

import app.core.locator.AppContainer;
import app.model.newspaper.Publication;
import mm.XmlNode;
import request.DqResponse;
import responses.ErrorResponse;
import responses.SuccessResponse;

/**
 * Kind 2: asks the service's delivery queue for the latest issue of each of the items' titles,
 * sent as {@code <cids><cid>..</cid></cids>}; the answer's {@code <cids>} element lists them. A
 * refused command fails the load.
 */
public final class ItemsLoader implements Callable<XmlNode> {
    public final List<Publication> items;
    public final Service service;
    public final int kind;

    public ItemsLoader(List<Publication> items, Service service, int kind) {
        this.items = items;
        this.service = service;
        this.kind = kind;
    }

    @Override
    public XmlNode call() throws Exception {
        StringBuilder body = new StringBuilder("<cids>");
        for (Publication item : items) {
            body.append("<cid>").append(TextUtils.htmlEncode(item.cid)).append("</cid>");
        }
        body.append("</cids>");
        DqResponse answer = AppContainer.getInstance().serviceClient.post(service, "get-latest-issues", body.toString()).blockingGet();
        if (answer.response instanceof ErrorResponse) {
            Throwable error = ((ErrorResponse) answer.response).error;
            throw error instanceof Exception ? (Exception) error : new Exception(error);
        }
        return ((SuccessResponse) answer.response).xmlNode;
    }
}
