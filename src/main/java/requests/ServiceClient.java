/*
 * Sends delivery-queue commands as XML by HTTP POST and turns the reply into a DqResponse. post
 * builds the request element, picks the url with urlFor, runs the call on the io scheduler and
 * turns the reply into an XmlNode tree with parse; the static execute and send hand ServiceRequest
 * and DqRequest on to post.
 */
package requests;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.evsanor.pressreader.android.core.Service;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.api.HostResolver;
import app.config.ConfigSource;
import app.core.locator.AppContainer;
import dataquery.DqRequest;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import mapping.ServiceMapper;
import mm.XmlNode;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import request.DqResponse;
import request.ServiceRequest;
import responses.ErrorResponse;
import responses.SuccessResponse;

/**
 * Sends delivery-queue commands: POST of {@code <request method="..">} with the service's activation and the
 * command's elements, to the service's url followed by the command, or without one to DeliveryQueue.ashx on
 * the host the configuration resolved. The answer's {@code <response>} element becomes a SuccessResponse,
 * a refusal an ErrorResponse.
 */
public class ServiceClient {
    /**
     * One client for all instances: 30 seconds to connect, 60 to read.
     */
    static final OkHttpClient HTTP = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
    static final MediaType XML = MediaType.parse("text/xml; charset=UTF-8");

    public final ConfigSource configSource;
    public final ServiceMapper serviceMapper;

    public ServiceClient(Context context, ConfigSource configSource, Object networkMonitor, ServiceMapper serviceMapper,
                         Object generalAppInfo, String pushId, Locale locale, String packageName, Object api) {
        this.configSource = configSource;
        this.serviceMapper = serviceMapper;
    }

    public static Single<DqResponse> execute(ServiceClient client, ServiceRequest request) {
        return client.post(request.service, request.path, request.query);
    }

    public static Single<DqResponse> send(ServiceClient client, DqRequest request) {
        // A request without a service name is posted with a null service, so no activation number
        // is sent.
        Service service = request.serviceName == null ? null : AppContainer.getInstance().getServiceRepository().getService(request.serviceName);
        return client.post(service, request.command, request.body);
    }

    String urlFor(Service service, String command) {
        String url = serviceMapper.serviceUrl(service);
        // The command is appended straight to the service url, with no separator added.
        if (url != null) return url + command;
        String host = configSource instanceof HostResolver ? ((HostResolver) configSource).host : null;
        // With no url and no host this throws, which inside post's callable ends the Single with
        // an error rather than an ErrorResponse.
        if (TextUtils.isEmpty(host)) throw new IllegalStateException("No server for " + command);
        return (host.contains("://") ? host : "http://" + host) + "/" + serviceMapper.serverPath + "/DeliveryQueue.ashx?command=" + command;
    }

    public Single<DqResponse> post(Service service, String command, String body) {
        // Nothing is sent until the Single is subscribed, and each subscription posts again.
        return Single.fromCallable(() -> {
            // command and the activation number are escaped for XML, but body is appended as is,
            // so it must already be well-formed XML.
            StringBuilder xml = new StringBuilder("<request method=\"").append(TextUtils.htmlEncode(command)).append("\">");
            if (service != null) {
                xml.append("<activation-number>").append(TextUtils.htmlEncode(String.valueOf(service.activationNumber))).append("</activation-number>");
            }
            xml.append(body == null ? "" : body).append("</request>");
            Request request = new Request.Builder().url(urlFor(service, command)).post(RequestBody.create(xml.toString(), XML)).build();
            // try-with-resources closes the response; a network failure here also ends the Single
            // with an error.
            try (Response response = HTTP.newCall(request).execute()) {
                String text = response.body() != null ? response.body().string() : "";
                XmlNode root = null;
                if (!text.isEmpty()) {
                    try {
                        root = parse(text);
                    } catch (Exception e) {
                        // Unparsable text fails the Single only on a successful status; on an HTTP
                        // error it is dropped, so the status-code message is used.
                        if (response.isSuccessful()) throw e;
                    }
                }
                // Success needs a 2xx status, a parsed root and no status="error" on it; the root
                // is wrapped whatever its element name.
                if (response.isSuccessful() && root != null && !"error".equals(root.attributes.get("status"))) {
                    return new DqResponse(new SuccessResponse(root));
                }
                XmlNode error = root == null ? null : root.getChild("error");
                // E.g. 200 with <response status="error"><error>Bad id</error></response> gives
                // "Bad id"; 500 with an empty body gives "<command> failed: 500".
                String message = error != null && !TextUtils.isEmpty(error.text) ? error.text : command + " failed: " + response.code();
                return new DqResponse(new ErrorResponse(new IOException(message)));
            }
        }).subscribeOn(Schedulers.io());
    }

    /** The document's root element as a tree of XmlNode. */
    static XmlNode parse(String text) throws Exception {
        // open is a stack of unclosed elements: the first start tag becomes root, and later ones
        // join the children of the innermost open element.
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(text));
        ArrayDeque<XmlNode> open = new ArrayDeque<>();
        XmlNode root = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                XmlNode node = new XmlNode(parser.getName());
                for (int i = 0; i < parser.getAttributeCount(); i++) node.attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                if (open.isEmpty()) root = node;
                else open.peek().children.add(node);
                open.push(node);
            } else if (event == XmlPullParser.TEXT && !open.isEmpty()) {
                XmlNode node = open.peek();
                // Text pieces, whitespace between tags included, are joined, so <a>x<b/>y</a>
                // gives a the text "xy".
                node.text = node.text == null ? parser.getText() : node.text + parser.getText();
            } else if (event == XmlPullParser.END_TAG) {
                open.pop();
            }
        }
        return root;
    }
}
