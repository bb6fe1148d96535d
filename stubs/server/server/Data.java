/*
 * Stand-in for the app's server (part of the local replacement in stubs/server): the data set the
 * answers are computed from. Loaded from the JSON files in stubs/server/data (catalog, accounts,
 * comments, gift campaigns, client configuration) and changed in memory by the requests of one run.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class Data {

    final JsonObject catalog;
    final JsonObject accounts;
    final JsonArray comments;
    final JsonArray campaigns;
    /** The client configuration: the sign-in systems each screen offers (clientconfig). */
    final JsonObject clientConfig;
    /** Devices registered without an account (register-device), keyed in the same way as account devices. */
    final JsonArray guestDevices = new JsonArray();
    int nextNumber = 8000;

    Data(Path dir) throws IOException {
        catalog = read(dir.resolve("catalog.json"));
        accounts = read(dir.resolve("accounts.json"));
        comments = read(dir.resolve("comments.json")).getAsJsonArray("comments");
        campaigns = read(dir.resolve("campaigns.json")).getAsJsonArray("campaigns");
        clientConfig = read(dir.resolve("clientconfig.json"));
    }

    private static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    // ---- catalog ----

    List<JsonObject> publications() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray("publications")) list.add(e.getAsJsonObject());
        return list;
    }

    JsonObject publication(String cid) {
        for (JsonObject p : publications()) if (p.get("cid").getAsString().equalsIgnoreCase(cid)) return p;
        return null;
    }

    /** The issue id the app's Issue.fromJson builds: cid, yyyyMMdd, "000000", two-digit version, "001001". */
    static String issueId(JsonObject pub, JsonObject issue) {
        return String.format("%s%s000000%02d001001", pub.get("cid").getAsString(),
                issue.get("date").getAsString().replace("-", ""), num(issue, "version"));
    }

    /** [publication, issue] for an issue id, or for a cid and yyyy-MM-dd date. */
    JsonObject[] issue(String id) {
        if (id == null) return null;
        for (JsonObject p : publications())
            for (JsonElement i : p.getAsJsonArray("issues"))
                if (issueId(p, i.getAsJsonObject()).equals(id)) return new JsonObject[]{p, i.getAsJsonObject()};
        return null;
    }

    JsonObject[] issue(String cid, String date) {
        JsonObject p = publication(cid);
        if (p == null) return null;
        for (JsonElement i : p.getAsJsonArray("issues")) {
            if (date == null || date.isEmpty() || i.getAsJsonObject().get("date").getAsString().equals(date.length() > 10 ? date.substring(0, 10) : date))
                return new JsonObject[]{p, i.getAsJsonObject()};
        }
        return null;
    }

    /** [publication, issue, article] for every article, in catalog order. */
    List<JsonObject[]> articles() {
        List<JsonObject[]> list = new ArrayList<>();
        for (JsonObject p : publications())
            for (JsonElement i : p.getAsJsonArray("issues"))
                for (JsonElement a : i.getAsJsonObject().getAsJsonArray("articles"))
                    list.add(new JsonObject[]{p, i.getAsJsonObject(), a.getAsJsonObject()});
        return list;
    }

    JsonObject[] article(String id) {
        for (JsonObject[] a : articles()) if (a[2].get("id").getAsString().equals(id)) return a;
        return null;
    }

    // ---- accounts and devices ----

    List<JsonObject> accountList() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : accounts.getAsJsonArray("accounts")) list.add(e.getAsJsonObject());
        return list;
    }

    JsonObject accountByEmail(String email) {
        for (JsonObject a : accountList()) if (a.get("email").getAsString().equalsIgnoreCase(email == null ? "" : email.trim())) return a;
        return null;
    }

    /** [owned entry, catalog bundle] for each of the account's bundles whose status is Active (none for a guest device). */
    List<JsonObject[]> activeBundles(JsonObject account) {
        List<JsonObject[]> list = new ArrayList<>();
        if (account == null || account.getAsJsonArray("bundles") == null) return list;
        for (JsonElement e : account.getAsJsonArray("bundles")) {
            JsonObject owned = e.getAsJsonObject();
            if (!"Active".equals(str(owned, "status"))) continue;
            for (JsonElement b : catalog.getAsJsonArray("bundles"))
                if (str(b.getAsJsonObject(), "id").equals(str(owned, "bundle"))) list.add(new JsonObject[]{owned, b.getAsJsonObject()});
        }
        return list;
    }

    /** [account or null, device] for an activation id or number. */
    JsonObject[] device(String key) {
        if (key == null || key.isEmpty()) return null;
        for (JsonObject a : accountList())
            for (JsonElement d : a.getAsJsonArray("devices"))
                if (matches(d.getAsJsonObject(), key)) return new JsonObject[]{a, d.getAsJsonObject()};
        for (JsonElement d : guestDevices) if (matches(d.getAsJsonObject(), key)) return new JsonObject[]{null, d.getAsJsonObject()};
        return null;
    }

    private static boolean matches(JsonObject device, String key) {
        return key.equals(str(device, "activationId")) || key.equals(str(device, "activationNumber"));
    }

    /** A new activation for the account (or a guest one for null), up to the account's device limit. */
    JsonObject addDevice(JsonObject account, String clientNumber, String clientName) {
        JsonArray devices = account != null ? account.getAsJsonArray("devices") : guestDevices;
        long now = System.currentTimeMillis() / 1000;
        // The same client signing in again keeps its activation.
        for (JsonElement e : devices) {
            JsonObject d = e.getAsJsonObject();
            if (account != null && clientNumber != null && !clientNumber.isEmpty() && clientNumber.equals(str(d, "clientNumber"))) {
                if (clientName != null && !clientName.isEmpty()) d.addProperty("clientName", clientName);
                d.addProperty("lastActiveAt", now);
                return d;
            }
        }
        if (account != null && devices.size() >= accounts.get("maxDevices").getAsInt()) return null;
        int number = nextNumber++;
        JsonObject d = new JsonObject();
        d.addProperty("activationNumber", String.valueOf(number));
        d.addProperty("activationId", "act-" + number + "-" + UUID.randomUUID().toString().substring(0, 8));
        d.addProperty("clientNumber", clientNumber == null || clientNumber.isEmpty() ? String.valueOf(number) : clientNumber);
        d.addProperty("clientName", clientName == null || clientName.isEmpty() ? "My Phone" : clientName);
        d.addProperty("createdAt", now);
        d.addProperty("lastActiveAt", now);
        devices.add(d);
        return d;
    }

    boolean removeDevice(JsonObject account, String activationNumber, String clientNumber) {
        JsonArray devices = account != null ? account.getAsJsonArray("devices") : guestDevices;
        for (int i = 0; i < devices.size(); i++) {
            JsonObject d = devices.get(i).getAsJsonObject();
            if (d.get("activationNumber").getAsString().equals(activationNumber)
                    && (clientNumber == null || clientNumber.isEmpty() || "null".equals(clientNumber) || d.get("clientNumber").getAsString().equals(clientNumber))) {
                devices.remove(i);
                return true;
            }
        }
        return false;
    }

    List<JsonObject> commentsOf(String articleId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement c : comments) if (c.getAsJsonObject().get("articleId").getAsString().equals(articleId)) list.add(c.getAsJsonObject());
        return list;
    }
}
