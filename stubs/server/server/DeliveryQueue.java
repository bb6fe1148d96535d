/*
 * Stand-in for the app's server (part of the local replacement in stubs/server): the delivery
 * queue, DeliveryQueue.ashx. The XML commands the app sends (register-device,
 * universal-register, get-issues, get-activations, unregister, ...) come as POST to
 * .../DeliveryQueue.ashx?command=<name>, or to <service url><name>. The body is the app's
 * element list (e.g. <CID>..</CID><issueDate>..</issueDate>), bare or inside one root element
 * (whose name or command attribute may give the command). The answer is
 * <response command=".." status="ok">elements</response>; a refusal has an HTTP error status and
 * <response status="error"><error code="..">text</error></response>.
 * GET DeliveryQueue.ashx?file=<issue id> downloads the issue archive (layout.xml, one text file per
 * article, page placeholders) that the app's issue parser reads.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

final class DeliveryQueue {

    static final Set<String> COMMANDS = new HashSet<>(Arrays.asList("ping", "dq-discovery", "register-device",
            "universal-register", "register-by-key", "unregister", "get-activations", "get-issues", "get-issue-dates",
            "get-user-profile", "sign-up", "register-account", "get-subscriptions", "get-subscriptions-list",
            "get-subscription-status", "get-thumbnail-urls", "get-issue-file", "get-online-view-url", "get-latest-issues",
            "get-bundles", "get-active-user-bundles", "get-user-bundles-titles", "create-order2", "delete-order"));

    private final AppServer server;
    private final Data data;

    DeliveryQueue(AppServer server) {
        this.server = server;
        this.data = server.data;
    }

    AppServer.Resp handle(AppServer.Req req, String command) throws Exception {
        if (req.param("file") != null) {
            // the archive goes only to a caller entitled to the issue (the granted url names its activation)
            JsonObject[] caller = req.device == null ? data.device(req.param("activation")) : new JsonObject[]{req.account, req.device};
            JsonObject[] issue = data.issue(req.param("file"));
            if (issue != null && !entitled(caller == null ? null : caller[0], caller == null ? null : caller[1], issue[0], issue[1]))
                return error(403, "not-entitled", "A subscription is needed for this issue");
            return issueFile(req.param("file"));
        }
        Element root = parse(req.body);
        if (command == null && root != null) {
            Element only = single(root);
            if (only != null && !only.getAttribute("command").isEmpty()) command = only.getAttribute("command");
            else if (only != null && !only.getAttribute("method").isEmpty()) command = only.getAttribute("method");
            else if (only != null && COMMANDS.contains(only.getTagName())) command = only.getTagName();
        }
        if (root != null && single(root) != null && (single(root).getTagName().equals("request") || single(root).getTagName().equals(command)))
            root = single(root);
        if (command == null) return error(400, "no-command", "No command given");
        if (req.device == null) {
            String key = first(root, "activation-id", "activation-number");
            JsonObject[] found = data.device(key != null ? key : req.param("activation"));
            if (found != null) {
                req.account = found[0];
                req.device = found[1];
            }
        }
        server.counted(command);
        StringBuilder out = new StringBuilder();
        switch (command) {
            case "ping":
                out.append("<status>ok</status>");
                break;
            case "dq-discovery":
                out.append("<host>127.0.0.1:").append(server.port()).append("</host>");
                break;
            case "register-device": {
                JsonObject device = data.addDevice(null, first(root, "client-number"), first(root, "client-name"));
                serviceInfo(out, null, device, first(root, "user-name"));
                break;
            }
            case "universal-register":
            case "register-by-key": {
                JsonObject account = command.equals("register-by-key")
                        ? server.json.accountForKey(first(root, "ticket-key"))
                        : data.accountByEmail(first(root, "user-name"));
                if (account == null || command.equals("universal-register")
                        && !account.get("password").getAsString().equals(first(root, "user-password")))
                    return error(401, "invalid-credentials", "The e-mail or password is not correct");
                JsonObject device = data.addDevice(account, first(root, "client-number"), first(root, "client-name"));
                if (device == null) return error(403, "device-limit", "The account has reached its device limit");
                serviceInfo(out, account, device, null);
                break;
            }
            case "sign-up":
            case "register-account": {
                String email = first(root, "email", "user-name", "logon-name");
                String password = first(root, "password", "user-password");
                if (email == null || password == null) return error(400, "missing-fields", "E-mail and password are required");
                if (data.accountByEmail(email) != null) return error(409, "account-exists", "An account with this e-mail exists");
                JsonObject account = newAccount(email, password, first(root, "first-name"), first(root, "last-name"));
                JsonObject device = data.addDevice(account, first(root, "client-number"), null);
                serviceInfo(out, account, device, null);
                break;
            }
            case "unregister": {
                // the device to remove is named under <authentication>, when there is one; the caller's own number sits beside it
                NodeList named = root == null ? null : root.getElementsByTagName("authentication");
                if (named != null && named.getLength() > 0) root = (Element) named.item(0);
                String number = first(root, "activation-number");
                if (req.device == null && number == null) return error(401, "unknown-device", "Unknown device");
                JsonObject account = req.account;
                if (account == null && number != null && data.device(number) != null) account = data.device(number)[0];
                if (!data.removeDevice(account, number != null ? number : req.device.get("activationNumber").getAsString(), first(root, "client-number")))
                    return error(404, "unknown-activation", "No such activation");
                out.append("<status>ok</status>");
                break;
            }
            case "get-activations": {
                if (req.account == null) return error(401, "not-signed-in", "Sign in first");
                for (JsonElement e : req.account.getAsJsonArray("devices")) {
                    JsonObject d = e.getAsJsonObject();
                    out.append("<activation activation-number=\"").append(esc(Data.str(d, "activationNumber")))
                            .append("\" client-number=\"").append(esc(Data.str(d, "clientNumber")))
                            .append("\" client-name=\"").append(esc(Data.str(d, "clientName")))
                            .append("\" last-active-at=\"").append(d.get("lastActiveAt").getAsLong())
                            .append("\" created-at=\"").append(d.get("createdAt").getAsLong()).append("\"/>");
                }
                break;
            }
            case "get-user-profile":
                if (req.account == null && req.device == null) return error(401, "not-signed-in", "Sign in first");
                // the account's status and number (a device without account: empty names, number 0), then its profile
                out.append("<account-status user-name=\"").append(esc(req.account == null ? "" : Data.str(req.account, "email")))
                        .append("\" first-name=\"").append(esc(req.account == null ? "" : Data.str(req.account, "firstName")))
                        .append("\" last-name=\"").append(esc(req.account == null ? "" : Data.str(req.account, "lastName")))
                        .append("\" show-print-subscriber-phone=\"0\"/><account-number>")
                        .append(req.account == null ? 0 : req.account.get("accountNumber").getAsLong()).append("</account-number>");
                if (req.account != null) profile(out, req.account);
                break;
            case "get-issues": {
                JsonObject[] issue = data.issue(first(root, "CID", "cid"), first(root, "issueDate", "issue-date"));
                if (issue == null) return error(404, "unknown-issue", "No such issue");
                String id = Data.issueId(issue[0], issue[1]);
                if (req.account != null) {
                    JsonArray read = req.account.getAsJsonArray("latestRead");
                    read.remove(issue[0].get("cid"));
                    JsonArray updated = new JsonArray();
                    updated.add(issue[0].get("cid"));
                    updated.addAll(read);
                    req.account.add("latestRead", updated);
                }
                // granted ("0", with the download url) to an account whose active bundle lists the title, or for a free title or issue;
                // else "3": the products and bundles below sell it
                boolean granted = entitled(req.account, req.device, issue[0], issue[1]);
                String url = server.deliveryQueueUrl() + "?file=" + id + (req.device == null ? "" : "&activation=" + req.device.get("activationId").getAsString());
                out.append("<issue result=\"").append(granted ? 0 : 3).append("\" cid=\"").append(esc(issue[0].get("cid").getAsString()))
                        .append("\" issue-date=\"").append(issue[1].get("date").getAsString())
                        .append("\" issue-id=\"").append(id)
                        .append("\" issue-version=\"").append(Data.num(issue[1], "version"))
                        .append("\" title=\"").append(esc(issue[0].get("name").getAsString()))
                        .append("\" pages=\"").append(issue[1].getAsJsonArray("pages").size())
                        .append(granted ? "\" url=\"" + esc(url) : "").append("\"/>");
                // the store products and bundles that sell this title (IssuesMapper reads both lists)
                StringBuilder bundles = new StringBuilder("<internal-bundle-products>");
                out.append("<products>");
                for (JsonElement e : data.catalog.getAsJsonArray("bundles")) {
                    JsonObject b = e.getAsJsonObject();
                    if (!b.getAsJsonArray("cids").contains(issue[0].get("cid"))) continue;
                    String flags = "\" is-subscription=\"" + (b.get("subscription").getAsBoolean() ? 1 : 0) + "\" is-renewable=\"" + (b.get("renewable").getAsBoolean() ? 1 : 0) + "\"";
                    out.append("<product product-name=\"").append(esc(Data.str(b, "title"))).append("\" sku=\"").append(esc(Data.str(b, "productId")))
                            .append("\" internal-bundle-id=\"").append(esc(Data.str(b, "id"))).append(flags).append("/>");
                    bundles.append("<product id=\"").append(esc(Data.str(b, "id"))).append("\" product-name=\"").append(esc(Data.str(b, "title")))
                            .append("\" price=\"").append(Data.str(b, "price")).append(flags).append("/>");
                }
                out.append("</products>").append(bundles).append("</internal-bundle-products>");
                break;
            }
            case "get-issue-dates": {
                JsonObject pub = data.publication(first(root, "CID", "cid"));
                if (pub == null) return error(404, "unknown-publication", "No such publication");
                String end = first(root, "end-date");
                String limit = first(root, "limit");
                int n = 0;
                for (JsonElement e : pub.getAsJsonArray("issues")) {
                    JsonObject i = e.getAsJsonObject();
                    if (end != null && i.get("date").getAsString().compareTo(end) > 0) continue;
                    if (limit != null && n++ >= Integer.parseInt(limit)) break;
                    out.append("<date cid=\"").append(esc(pub.get("cid").getAsString())).append("\" issue-version=\"")
                            .append(Data.num(i, "version")).append("\">").append(i.get("date").getAsString()).append("</date>");
                }
                break;
            }
            case "get-latest-issues": {
                // the newest issue of each asked title (<cids><cid>..), of every title when none is asked
                NodeList asked = root == null ? null : root.getElementsByTagName("cid");
                out.append("<cids>");
                for (JsonObject pub : data.publications()) {
                    boolean wanted = asked == null || asked.getLength() == 0;
                    for (int k = 0; !wanted && k < asked.getLength(); k++) wanted = asked.item(k).getTextContent().trim().equalsIgnoreCase(pub.get("cid").getAsString());
                    JsonObject latest = null;
                    for (JsonElement e : pub.getAsJsonArray("issues"))
                        if (latest == null || e.getAsJsonObject().get("date").getAsString().compareTo(latest.get("date").getAsString()) > 0) latest = e.getAsJsonObject();
                    if (!wanted || latest == null) continue;
                    out.append("<cid cid=\"").append(esc(pub.get("cid").getAsString())).append("\" date=\"").append(latest.get("date").getAsString())
                            .append("\" activated=\"").append(latest.get("date").getAsString()).append(" 00:00:00\" issue-version=\"")
                            .append(Data.num(latest, "version")).append("\"/>");
                }
                out.append("</cids>");
                break;
            }
            case "get-subscriptions":
            case "get-subscriptions-list":
            case "get-subscription-status": {
                boolean subscribed = req.account != null && req.account.get("subscribed").getAsBoolean();
                out.append("<subscription-status>").append(subscribed ? "active" : "none").append("</subscription-status>");
                if (subscribed) out.append("<subscription name=\"All titles\" status=\"active\"/>");
                // the state the account screen shows (SubscriptionApi.subscriptionStatus): its plan, none for a device
                if (command.equals("get-subscription-status")) out.append("<account-status subscription-plan=\"").append(esc(req.account == null ? "" : Data.str(req.account, "plan"))).append("\"/>");
                // the account's free-trial bundles (accounts.json "trials"), as the state's bundles
                if (command.equals("get-subscription-status") && req.account != null && req.account.has("trials")) {
                    out.append("<bundles>");
                    for (JsonElement e : req.account.getAsJsonArray("trials"))
                        out.append("<bundle is-free-trial-bundle=\"1\" user-bundle-id=\"").append(esc(Data.str(e.getAsJsonObject(), "id"))).append("\" bundle-id=\"")
                                .append(esc(Data.str(e.getAsJsonObject(), "bundle"))).append("\" product-id=\"").append(esc(Data.str(e.getAsJsonObject(), "product")))
                                .append("\" end-date=\"").append(esc(Data.str(e.getAsJsonObject(), "endDate"))).append("\"/>");
                    out.append("</bundles>");
                }
                JsonObject owner = req.account != null ? req.account : req.device;
                if (owner != null && owner.has("orders")) for (JsonElement e : owner.getAsJsonArray("orders")) {
                    JsonObject pub = data.publication(Data.str(e.getAsJsonObject(), "cid"));
                    out.append("<subscription id=\"").append(Data.num(e.getAsJsonObject(), "id")).append("\" cid=\"").append(esc(Data.str(pub, "cid")))
                            .append("\" title=\"").append(esc(Data.str(pub, "name"))).append("\" country=\"").append(esc(Data.str(pub, "country")))
                            .append("\" language=\"").append(esc(Data.str(pub, "language"))).append("\"/>");
                }
                break;
            }
            case "create-order2": {
                // an automatic delivery of a title to the caller's account (its device without one)
                JsonObject owner = req.account != null ? req.account : req.device;
                if (owner == null) return error(401, "unknown-device", "Unknown device");
                if (data.publication(first(root, "CID")) == null) return error(404, "unknown-title", "No such title");
                if (!entitled(req.account, req.device, data.publication(first(root, "CID")), null)) return error(403, "not-entitled", "A subscription is needed for this title");
                if (!owner.has("orders")) owner.add("orders", new JsonArray());
                JsonObject order = new JsonObject();
                int id = 8000;
                for (JsonElement e : owner.getAsJsonArray("orders")) id = Math.max(id, Data.num(e.getAsJsonObject(), "id"));
                order.addProperty("id", id + 1);
                order.addProperty("cid", first(root, "CID"));
                owner.getAsJsonArray("orders").add(order);
                out.append("<status>AddOrder OK</status>");
                break;
            }
            case "delete-order": {
                JsonObject owner = req.account != null ? req.account : req.device;
                String id = first(root, "item-id");
                if (owner == null || !owner.has("orders")
                        || !owner.getAsJsonArray("orders").asList().removeIf(e -> String.valueOf(Data.num(e.getAsJsonObject(), "id")).equals(id)))
                    return error(404, "unknown-order", "No such order");
                out.append("<status>ok</status>");
                break;
            }
            case "get-bundles": {
                // what the service sells: each bundle with its store product, price and titles
                out.append("<bundles>");
                for (JsonElement e : data.catalog.getAsJsonArray("bundles")) {
                    JsonObject b = e.getAsJsonObject();
                    out.append("<bundle id=\"").append(esc(Data.str(b, "id"))).append("\" product-id=\"").append(esc(Data.str(b, "productId")))
                            .append("\" title=\"").append(esc(Data.str(b, "title"))).append("\" price=\"").append(Data.str(b, "price"))
                            .append("\" is-subscription=\"").append(b.get("subscription").getAsBoolean() ? 1 : 0)
                            .append("\" is-renewable=\"").append(b.get("renewable").getAsBoolean() ? 1 : 0).append("\"><cids>");
                    for (JsonElement cid : b.getAsJsonArray("cids")) out.append("<item cid=\"").append(esc(cid.getAsString())).append("\"/>");
                    out.append("</cids></bundle>");
                }
                out.append("</bundles>");
                break;
            }
            case "get-active-user-bundles": {
                // the caller's active bundles (BundleStartListener), each with the titles it opens (BundleItemListener)
                out.append("<user-bundles>");
                for (JsonObject[] owned : data.activeBundles(req.account)) {
                    JsonObject b = owned[1];
                    out.append("<user-bundle id=\"").append(esc(Data.str(owned[0], "id"))).append("\" bundle-id=\"").append(esc(Data.str(b, "id")))
                            .append("\" product-name=\"").append(esc(Data.str(b, "title"))).append("\" price=\"").append(Data.str(b, "price"))
                            .append("\" is-subscription=\"").append(b.get("subscription").getAsBoolean() ? 1 : 0)
                            .append("\" is-renewable=\"").append(b.get("renewable").getAsBoolean() ? 1 : 0)
                            .append("\" status=\"").append(esc(Data.str(owned[0], "status"))).append("\" renew-date=\"").append(esc(Data.str(owned[0], "renewDate")))
                            .append("\"><bundle-items>");
                    for (JsonElement cid : b.getAsJsonArray("cids")) out.append("<item cid=\"").append(esc(cid.getAsString())).append("\"/>");
                    out.append("</bundle-items></user-bundle>");
                }
                out.append("</user-bundles>");
                break;
            }
            case "get-user-bundles-titles": {
                // the titles the caller's active bundles open, each once
                Set<String> cids = new java.util.LinkedHashSet<>();
                for (JsonObject[] owned : data.activeBundles(req.account))
                    for (JsonElement cid : owned[1].getAsJsonArray("cids")) cids.add(cid.getAsString());
                out.append("<titles>");
                for (String cid : cids) out.append("<cid>").append(esc(cid)).append("</cid>");
                out.append("</titles>");
                break;
            }
            case "get-thumbnail-urls": {
                // the placeholders the app fills (PageImageUrlResolver), for covers and for pages
                String query = "?cid={cid}&date={date}&page={page}&key={key}&version={version}&width={width}&height={height}&scale={scale}&quality={quality}";
                out.append("<thumbnailUrls><thumbnailUrl>").append(esc(server.baseUrl() + "img/thumbnail" + query)).append("</thumbnailUrl><thumbnailUrl>")
                        .append(esc(server.baseUrl() + "img/page" + query)).append("</thumbnailUrl></thumbnailUrls>");
                break;
            }
            case "get-online-view-url":
                // the web root the online pages and images are served under
                out.append("<online-view-url>").append(esc(server.baseUrl())).append("</online-view-url>");
                break;
            case "get-issue-file": {
                String file = first(root, "issue", "issue-id") != null ? first(root, "issue", "issue-id") : req.param("issue");
                JsonObject[] issue = data.issue(file);
                if (issue != null && !entitled(req.account, req.device, issue[0], issue[1])) return error(403, "not-entitled", "A subscription is needed for this issue");
                return issueFile(file);
            }
            default:
                return error(404, "unknown-command", "Unknown command " + command);
        }
        return AppServer.Resp.text(200, "text/xml; charset=utf-8",
                "<?xml version=\"1.0\" encoding=\"utf-8\"?><response command=\"" + esc(command) + "\" status=\"ok\">" + out + "</response>");
    }

    /**
     * Whether the caller may have the title's issue: the title or issue is free, an active bundle of the account lists the title,
     * or the account or device claimed the issue as a gift (campaigns' allocategift).
     */
    private boolean entitled(JsonObject account, JsonObject device, JsonObject pub, JsonObject issue) {
        if (pub.has("free") && pub.get("free").getAsBoolean() || issue != null && issue.has("free") && issue.get("free").getAsBoolean()) return true;
        for (JsonObject[] owned : data.activeBundles(account))
            if (owned[1].getAsJsonArray("cids").contains(pub.get("cid"))) return true;
        for (JsonObject claimant : new JsonObject[]{account, device})
            if (issue != null && claimant != null && claimant.has("giftedIssues")
                    && claimant.getAsJsonArray("giftedIssues").contains(new JsonPrimitive(Data.issueId(pub, issue)))) return true;
        return false;
    }

    /** The fields ServiceAuthorizer.createService reads: activation, service url, names, user profile. */
    private void serviceInfo(StringBuilder out, JsonObject account, JsonObject device, String deviceUser) {
        String activationId = device.get("activationId").getAsString();
        out.append("<activation-number>").append(device.get("activationNumber").getAsString()).append("</activation-number>")
                .append("<activation-id>").append(esc(activationId)).append("</activation-id>")
                .append("<service-url>").append(esc(server.serviceUrl(activationId))).append("</service-url>")
                .append("<baseapplication-url>").append(esc(server.baseUrl())).append("</baseapplication-url>")
                .append("<service-name>").append(esc(data.catalog.get("serviceName").getAsString())).append("</service-name>")
                .append("<display-service-name>").append(esc(data.catalog.get("displayServiceName").getAsString())).append("</display-service-name>")
                .append("<user-name>").append(esc(account != null ? account.get("email").getAsString() : deviceUser == null ? "" : deviceUser)).append("</user-name>");
        if (account != null) profile(out, account);
    }

    private static void profile(StringBuilder out, JsonObject a) {
        out.append("<user-profile><first-name>").append(esc(Data.str(a, "firstName"))).append("</first-name>")
                .append("<last-name>").append(esc(Data.str(a, "lastName"))).append("</last-name>")
                .append("<user-name>").append(esc(Data.str(a, "email"))).append("</user-name>")
                .append("<logon-name>").append(esc(Data.str(a, "email"))).append("</logon-name>")
                .append("<profile-photo-url></profile-photo-url>")
                .append("<account-number>").append(a.get("accountNumber").getAsLong()).append("</account-number>")
                .append("<user-registered-country>").append(esc(Data.str(a, "country"))).append("</user-registered-country>")
                .append("</user-profile>");
    }

    private JsonObject newAccount(String email, String password, String firstName, String lastName) {
        JsonObject a = new JsonObject();
        a.addProperty("accountNumber", 100200 + data.accountList().size() * 7 + 1);
        a.addProperty("email", email);
        a.addProperty("password", password);
        a.addProperty("firstName", firstName == null ? "" : firstName);
        a.addProperty("lastName", lastName == null ? "" : lastName);
        a.addProperty("nickname", email.contains("@") ? email.substring(0, email.indexOf('@')) : email);
        a.addProperty("country", "");
        a.addProperty("trialUsed", false);
        a.addProperty("subscribed", false);
        JsonObject settings = new JsonObject();
        settings.addProperty("emailLink", false);
        settings.addProperty("emailBlock", false);
        a.add("notificationSettings", settings);
        for (String list : new String[]{"externalSystems", "searchHistory", "latestRead", "collections", "devices"}) a.add(list, new JsonArray());
        data.accounts.getAsJsonArray("accounts").add(a);
        return a;
    }

    /**
     * The issue archive: layout.xml (issue > page > article, as the app's IssueParser,
     * PageStartListener and SectionXmlParser read it), articles/<id>.txt with one paragraph a line,
     * a placeholder image per page and the page's word index, <id>_p<page>.words.xml (words > word[text] > rect[x, y, w, h],
     * as HighlightSearchTask reads it).
     */
    AppServer.Resp issueFile(String id) throws Exception {
        JsonObject[] issue = data.issue(id);
        if (issue == null) return error(404, "unknown-issue", "No such issue");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        StringBuilder layout = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><issue id=\"" + id + "\" cid=\""
                + esc(issue[0].get("cid").getAsString()) + "\" issue-version=\"" + Data.num(issue[1], "version") + "\">");
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (JsonElement pe : issue[1].getAsJsonArray("pages")) {
                JsonObject page = pe.getAsJsonObject();
                int number = page.get("number").getAsInt();
                layout.append("<page number=\"").append(number).append("\" name=\"").append(number).append("\" section=\"")
                        .append(esc(page.get("section").getAsString())).append("\" rect=\"0,0,1000,1400\" zoom_scales=\"100,200,300\">");
                int top = 100;
                StringBuilder words = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><words>");
                for (JsonElement ae : issue[1].getAsJsonArray("articles")) {
                    JsonObject a = ae.getAsJsonObject();
                    if (a.get("page").getAsInt() != number) continue;
                    String aid = a.get("id").getAsString();
                    layout.append("<article AID=\"").append(aid).append("\" region-id=\"").append(aid).append("\" article-key=\"").append(aid)
                            .append("\" article-rate=\"0\"><title>").append(esc(a.get("title").getAsString())).append("</title><subtitle>")
                            .append(esc(a.get("subtitle").getAsString())).append("</subtitle><byline>").append(esc(a.get("author").getAsString()))
                            .append("</byline><text file=\"articles/").append(aid).append(".txt\"/><rect>50,").append(top).append(",900,400</rect></article>");
                    // the page's word index: the title's words on one line at the top of the article's rect, 20 units a letter
                    int x = 50;
                    for (String word : a.get("title").getAsString().split(" ")) {
                        words.append("<word text=\"").append(esc(word)).append("\"><rect x=\"").append(x).append("\" y=\"").append(top)
                                .append("\" w=\"").append(20 * word.length()).append("\" h=\"40\"/></word>");
                        x += 20 * word.length() + 20;
                    }
                    top += 450;
                    StringBuilder text = new StringBuilder();
                    for (JsonElement p : a.getAsJsonArray("paragraphs")) text.append(p.getAsString()).append('\n');
                    zip.putNextEntry(new ZipEntry("articles/" + aid + ".txt"));
                    zip.write(text.toString().getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
                layout.append("</page>");
                zip.putNextEntry(new ZipEntry(id + "_p" + number + ".words.xml"));
                zip.write(words.append("</words>").toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                zip.putNextEntry(new ZipEntry("pages/" + number + ".png"));
                zip.write(AppServer.pagePng(100, 140, id, number));
                zip.closeEntry();
            }
            layout.append("</issue>");
            zip.putNextEntry(new ZipEntry("layout.xml"));
            zip.write(layout.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return new AppServer.Resp(200, "application/zip", bytes.toByteArray());
    }

    static AppServer.Resp error(int status, String code, String message) {
        return AppServer.Resp.text(status, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?><response status=\"error\"><error code=\""
                + code + "\">" + esc(message) + "</error></response>");
    }

    // ---- XML helpers ----

    private static Element parse(String body) throws Exception {
        if (body == null || body.trim().isEmpty()) return null;
        String text = body.trim().replaceFirst("^<\\?xml[^>]*\\?>", "");
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(("<body>" + text + "</body>").getBytes(StandardCharsets.UTF_8)));
        return doc.getDocumentElement();
    }

    /** The only child element, or null when there are none or several. */
    private static Element single(Element e) {
        Element found = null;
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                if (found != null) return null;
                found = (Element) n;
            }
        }
        return found;
    }

    /** The text of the first element named by any of the names, anywhere in the body. */
    private static String first(Element root, String... names) {
        if (root == null) return null;
        for (String name : names) {
            NodeList list = root.getElementsByTagName(name);
            if (list.getLength() > 0) return list.item(0).getTextContent().trim();
        }
        return null;
    }

    static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
