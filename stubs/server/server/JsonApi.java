/*
 * Stand-in for the app's server (part of the local replacement in stubs/server): the JSON paths
 * that core.net.ApiRequest sends under the service url (catalog, issues, articles, home feed,
 * collections, social, comments, search, library, trial, account, external sign-in, preload),
 * one handler per path family, computed from the data set and the caller's account. The book
 * licence paths always refuse.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class JsonApi {

    private final AppServer server;
    private final Data data;
    /** Keys handed out by ExternalAuth, and the account each one signs in (null until authorized). */
    private final Map<String, JsonObject> authKeys = new HashMap<>();
    private int nextId = 1;

    JsonApi(AppServer server) {
        this.server = server;
        this.data = server.data;
    }

    JsonObject accountForKey(String key) {
        return key == null ? null : authKeys.get(key);
    }

    AppServer.Resp handle(AppServer.Req r) {
        String p = r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
        String[] s = p.split("/");
        if (p.matches("v1/books/[^/]+/licenses/effective|v1/books/[^/]+/license/renew|v1/licenses/effective"))
            return error(403, "No licence is granted");
        if (p.startsWith("catalog/")) return catalog(r, p);
        if (p.equals("IssueInfo/GetIssueInfo")) return issueInfo(r);
        if (p.equals("pagesmetadata")) return pagesMetadata(r);
        if (s.length == 4 && p.startsWith("v1/issues/") && s[3].equals("pagesets")) return pageSets(s[2]);
        if (s.length == 4 && p.startsWith("v1/publications/") && s[3].equals("masthead")) return masthead(s[2]);
        if (s.length == 3 && p.startsWith("v1/publications/")) return publicationDetails(s[2]);
        if (p.equals("v1/articles/search")) return articleSearch(r);
        if (p.startsWith("articles/") || p.startsWith("v1/articles")) return articles(r, s);
        if (p.startsWith("articlecomments/")) return comments(r, s[1]);
        if (p.startsWith("v1/homefeed/")) return homeFeed(r, s[2]);
        if (p.equals("v1/onboarding/status")) return onboarding(r);
        if (p.equals("auth/token")) return token(r);
        if (p.startsWith("collections") || s[0].equals("user") && s.length == 3 && s[2].equals("collections")
                || s[0].equals("users") && s.length >= 4) return collections(r, s);
        if (p.startsWith("social/") || p.startsWith("v2/users/")) return social(r, s);
        if (p.startsWith("fts/")) return search(r, s[1]);
        if (p.equals("user/library/profile")) return libraryProfile(r);
        if (p.equals("user/getlatestreadissues")) return latestRead(r);
        if (p.equals("subscriptions/trial/eligibility")) return trial(r);
        if (p.startsWith("v1/accounts/current")) return account(r, s.length > 3 ? s[3] : "");
        if (p.startsWith("ExternalAuth/")) return externalAuth(r, s[1]);
        if (p.startsWith("profile/ExternalSystems")) return externalSystems(r, s.length > 2 ? s[2] : null);
        if (p.equals("preload")) return preload(r);
        if (p.equals("clientconfig")) return ok(data.clientConfig);
        if (p.matches("(v1/)?gifts/campaigns/[^/]+/(promoblock|allocategift)")) return campaign(r, s[s.length - 2], s[s.length - 1]);
        if (s[0].equals("favorites")) return favorites(r, s.length > 1 ? s[1] : null);
        return error(404, "Unknown path " + p);
    }

    // ---- catalog ----

    private AppServer.Resp catalog(AppServer.Req r, String p) {
        List<JsonObject> pubs = data.publications();
        String q = r.param("q");
        if (p.equals("catalog/v1/featured")) pubs.removeIf(x -> !x.get("featured").getAsBoolean());
        else if (p.equals("catalog/v1/featured/hotspot")) pubs.removeIf(x -> !x.get("hotspot").getAsBoolean());
        else if (!p.equals("catalog/publications")) return error(404, "Unknown path " + p);
        if (q != null && !q.isEmpty()) {
            String needle = q.toLowerCase(Locale.ROOT);
            pubs.removeIf(x -> !x.get("name").getAsString().toLowerCase(Locale.ROOT).contains(needle)
                    && !x.get("category").getAsString().toLowerCase(Locale.ROOT).contains(needle));
            remember(r, q);
        }
        for (String key : new String[]{"country", "language", "type", "category"}) {
            String v = r.param(key);
            if (v != null && !v.isEmpty()) pubs.removeIf(x -> !x.get(key).getAsString().equalsIgnoreCase(v));
        }
        String order = r.param("orderBy");
        if (order != null && order.startsWith("name")) pubs.sort((a, b) -> a.get("name").getAsString().compareToIgnoreCase(b.get("name").getAsString()));
        else pubs.sort((a, b) -> b.get("rank").getAsInt() - a.get("rank").getAsInt());
        int total = pubs.size();
        pubs = page(pubs, r);
        JsonArray items = new JsonArray();
        for (JsonObject pub : pubs) items.add(publication(pub));
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.addProperty("totalCount", total);
        return ok(out);
    }

    /** One title's catalog entry, as the catalog lists it; 404 for a cid the data set lacks. */
    private AppServer.Resp publicationDetails(String cid) {
        JsonObject pub = data.publication(cid);
        return pub == null ? error(404, "Unknown publication " + cid) : ok(publication(pub));
    }

    /** A title's masthead images: their ids name the title, and the image server draws any id. */
    private AppServer.Resp masthead(String cid) {
        if (data.publication(cid) == null) return error(404, "Unknown publication " + cid);
        JsonObject out = new JsonObject();
        out.addProperty("whiteImageId", "masthead-" + cid + "-white");
        out.addProperty("colorImageId", "masthead-" + cid + "-color");
        return ok(out);
    }

    private static <T> List<T> page(List<T> list, AppServer.Req r) {
        int offset = intParam(r, "offset", 0);
        int limit = intParam(r, "limit", list.size());
        return new ArrayList<>(list.subList(Math.min(offset, list.size()), Math.min(list.size(), offset + Math.max(limit, 0))));
    }

    private static int intParam(AppServer.Req r, String name, int fallback) {
        String v = r.param(name);
        return v != null && v.matches("-?\\d+") ? Integer.parseInt(v) : fallback;
    }

    private JsonObject publication(JsonObject pub) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"cid", "name", "country", "language", "category", "type", "rank"}) o.add(key, pub.get(key));
        o.add("title", pub.get("name"));
        // rate: the popularity the app sorts "most popular" by (the title's rank); featuredRank: its place among the featured titles
        o.add("rate", pub.get("rank"));
        int featuredRank = 0;
        for (JsonObject other : data.publications()) {
            if (other.get("featured").getAsBoolean()) featuredRank++;
            if (other.get("cid").equals(pub.get("cid"))) break;
        }
        if (pub.get("featured").getAsBoolean()) o.addProperty("featuredRank", featuredRank);
        // radio: the title's issues can be listened to (read aloud)
        if (pub.has("radio")) o.add("radio", pub.get("radio"));
        JsonObject latest = pub.getAsJsonArray("issues").get(0).getAsJsonObject();
        o.add("latestIssue", issueSummary(pub, latest));
        JsonObject thumb = new JsonObject();
        thumb.addProperty("url", server.baseUrl() + "img/thumbnail?file=" + Data.issueId(pub, latest));
        o.add("image", thumb);
        return o;
    }

    private static JsonObject issueSummary(JsonObject pub, JsonObject issue) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Data.issueId(pub, issue));
        o.add("cid", pub.get("cid"));
        o.add("title", pub.get("name"));
        o.addProperty("issueDate", issue.get("date").getAsString() + "T00:00:00");
        o.add("version", issue.get("version"));
        o.add("language", pub.get("language"));
        o.addProperty("pagesCount", issue.getAsJsonArray("pages").size());
        return o;
    }

    // ---- issues ----

    private AppServer.Resp issueInfo(AppServer.Req r) {
        JsonObject[] issue = data.issue(r.param("issue"));
        if (issue == null) return error(404, "No such issue");
        JsonObject o = new JsonObject();
        o.addProperty("Id", Data.issueId(issue[0], issue[1]));
        o.add("CID", issue[0].get("cid"));
        o.add("Title", issue[0].get("name"));
        o.addProperty("IssueDate", issue[1].get("date").getAsString() + "T00:00:00");
        o.add("Version", issue[1].get("version"));
        o.add("Language", issue[0].get("language"));
        o.add("Country", issue[0].get("country"));
        o.addProperty("PagesCount", issue[1].getAsJsonArray("pages").size());
        JsonArray pages = new JsonArray();
        for (JsonElement e : issue[1].getAsJsonArray("pages")) {
            JsonObject page = new JsonObject();
            page.add("PageNumber", e.getAsJsonObject().get("number"));
            page.add("PageName", e.getAsJsonObject().get("number"));
            page.add("Section", e.getAsJsonObject().get("section"));
            pages.add(page);
        }
        o.add("Pages", pages);
        return ok(o);
    }

    private AppServer.Resp pagesMetadata(AppServer.Req r) {
        JsonObject[] issue = data.issue(r.param("issue"));
        if (issue == null) return error(404, "No such issue");
        List<String> wanted = new ArrayList<>();
        for (String n : String.valueOf(r.param("pagenumbers")).split(",")) if (!n.trim().isEmpty()) wanted.add(n.trim());
        JsonArray pages = new JsonArray();
        for (JsonElement e : issue[1].getAsJsonArray("pages")) {
            JsonObject src = e.getAsJsonObject();
            int number = src.get("number").getAsInt();
            if (!wanted.isEmpty() && !wanted.contains(String.valueOf(number))) continue;
            JsonObject page = new JsonObject();
            page.addProperty("number", number);
            page.addProperty("name", String.valueOf(number));
            page.add("section", src.get("section"));
            page.addProperty("width", 1000);
            page.addProperty("height", 1400);
            page.addProperty("imageUrl", server.baseUrl() + "img/page?file=" + Data.issueId(issue[0], issue[1]) + "&page=" + number);
            JsonArray articles = new JsonArray();
            int top = 100;
            for (JsonElement a : issue[1].getAsJsonArray("articles")) {
                if (a.getAsJsonObject().get("page").getAsInt() != number) continue;
                JsonObject region = new JsonObject();
                region.add("id", a.getAsJsonObject().get("id"));
                region.add("title", a.getAsJsonObject().get("title"));
                region.addProperty("rect", "50," + top + ",900,400");
                top += 450;
                articles.add(region);
            }
            page.add("articles", articles);
            pages.add(page);
        }
        JsonObject out = new JsonObject();
        out.addProperty("issue", Data.issueId(issue[0], issue[1]));
        out.add("pages", pages);
        return ok(out);
    }

    /** Page sets as a reader shows them: the cover alone, then facing pairs. */
    private AppServer.Resp pageSets(String id) {
        JsonObject[] issue = data.issue(id);
        if (issue == null) return error(404, "No such issue");
        JsonArray sets = new JsonArray();
        JsonArray current = new JsonArray();
        for (JsonElement e : issue[1].getAsJsonArray("pages")) {
            current.add(e.getAsJsonObject().get("number"));
            if (current.size() == 2 || e.getAsJsonObject().get("number").getAsInt() == 1) {
                JsonObject set = new JsonObject();
                set.add("pages", current);
                sets.add(set);
                current = new JsonArray();
            }
        }
        if (current.size() > 0) {
            JsonObject set = new JsonObject();
            set.add("pages", current);
            sets.add(set);
        }
        JsonObject out = new JsonObject();
        out.add("items", sets);
        return ok(out);
    }

    // ---- articles ----

    private AppServer.Resp articles(AppServer.Req r, String[] s) {
        if (s[0].equals("articles") && s[1].equals("GetItems")) {
            JsonArray out = new JsonArray();
            for (String id : String.valueOf(r.param("articles")).split(",")) {
                JsonObject[] a = data.article(id.trim());
                if (a != null) out.add(legacyArticle(r, a));
            }
            return ok(out);
        }
        if (s[0].equals("articles") && s[1].equals("GetArticle")) {
            JsonObject[] a = data.article(r.param("key"));
            if (a == null) return error(404, "No such article");
            JsonObject o = legacyArticle(r, a);
            String lng = r.param("lng");
            if (lng != null && !lng.isEmpty() && !lng.equals(a[0].get("language").getAsString())) {
                // the "translation": each text marked with the language and its words in reverse order
                o.addProperty("Title", translated(o.get("Title").getAsString(), lng));
                if (o.get("Subtitle") != null && o.get("Subtitle").isJsonPrimitive()) o.addProperty("Subtitle", translated(o.get("Subtitle").getAsString(), lng));
                for (JsonElement block : o.getAsJsonArray("Blocks"))
                    block.getAsJsonObject().addProperty("Text", translated(block.getAsJsonObject().get("Text").getAsString(), lng));
                o.addProperty("Language", lng);
                o.add("OriginalLanguage", a[0].get("language"));
            }
            JsonArray list = new JsonArray();
            list.add(o);
            JsonObject out = new JsonObject();
            out.add("Articles", list);
            return ok(out);
        }
        if (s[0].equals("articles") && s.length == 3 && s[2].equals("similars")) {
            JsonObject[] a = data.article(s[1]);
            if (a == null) return error(404, "No such article");
            // feed entries, as the similar stories feed reads them
            JsonArray items = new JsonArray();
            for (JsonObject[] o : page(similar(a), r)) {
                JsonObject item = new JsonObject();
                item.add("Id", o[2].get("id"));
                item.addProperty("Type", 1);
                item.add("Data", article(r, o));
                items.add(item);
            }
            JsonObject out = new JsonObject();
            out.add("Items", items);
            return ok(out);
        }
        if (s.length == 2 && s[1].equals("articles")) {
            List<JsonObject[]> found = new ArrayList<>();
            for (String id : String.valueOf(r.param("ids")).split(",")) {
                JsonObject[] a = data.article(id.trim());
                if (a != null) found.add(a);
            }
            return ok(items(r, found));
        }
        if (s.length >= 3 && s[1].equals("articles")) {
            JsonObject[] a = data.article(s[2]);
            if (a == null) return error(404, "No such article");
            if (s.length == 3) return ok(article(r, a));
            if (s[3].equals("directlink")) {
                JsonObject out = new JsonObject();
                out.addProperty("url", server.baseUrl() + "a/" + s[2]);
                return ok(out);
            }
            if (s[3].equals("collections")) {
                if (r.account == null) return error(401, "Sign in first");
                if (r.method.equals("GET")) {
                    // The caller's collections that hold the article.
                    JsonArray holding = new JsonArray();
                    for (JsonElement c : r.account.getAsJsonArray("collections"))
                        if (c.getAsJsonObject().getAsJsonArray("items").contains(new JsonPrimitive(s[2]))) holding.add(collection(c.getAsJsonObject()));
                    JsonObject out = new JsonObject();
                    out.add("items", holding);
                    return ok(out);
                }
                JsonArray chosen = JsonParser.parseString(r.body).getAsJsonObject().getAsJsonArray("collections");
                List<String> ids = new ArrayList<>();
                for (JsonElement c : chosen) ids.add(c.getAsJsonObject().get("id").getAsString());
                for (JsonElement c : r.account.getAsJsonArray("collections")) {
                    JsonArray items = c.getAsJsonObject().getAsJsonArray("items");
                    items.remove(new JsonPrimitive(s[2]));
                    if (ids.contains(c.getAsJsonObject().get("id").getAsString())) items.add(s[2]);
                }
                return ok(new JsonObject());
            }
        }
        return error(404, "Unknown path " + String.join("/", s));
    }

    private JsonObject items(AppServer.Req r, List<JsonObject[]> articles) {
        JsonArray items = new JsonArray();
        for (JsonObject[] a : articles) items.add(article(r, a));
        JsonObject out = new JsonObject();
        out.add("items", items);
        return out;
    }

    private int vote(AppServer.Req r, JsonObject article) {
        JsonObject votes = r.account == null ? null : r.account.getAsJsonObject("votes");
        return votes != null && votes.has(article.get("id").getAsString()) ? votes.get(article.get("id").getAsString()).getAsInt() : 0;
    }

    /** The v1 article the app's ArticleParser reads (lower-case keys). */
    private JsonObject article(AppServer.Req r, JsonObject[] a) {
        JsonObject pub = a[0], issue = a[1], art = a[2];
        JsonObject o = new JsonObject();
        o.add("id", art.get("id"));
        o.add("title", art.get("title"));
        o.add("subtitle", art.get("subtitle"));
        o.add("author", art.get("author"));
        JsonObject is = new JsonObject();
        is.addProperty("id", Data.issueId(pub, issue));
        is.add("title", pub.get("name"));
        is.add("cid", pub.get("cid"));
        is.add("language", pub.get("language"));
        is.addProperty("date", issue.get("date").getAsString() + "T00:00:00");
        JsonObject page = new JsonObject();
        page.addProperty("name", art.get("page").getAsString());
        page.add("number", art.get("page"));
        is.add("page", page);
        o.add("issue", is);
        JsonObject source = new JsonObject();
        source.add("id", pub.get("cid"));
        source.add("cid", pub.get("cid"));
        source.add("name", pub.get("name"));
        source.add("country", pub.get("country"));
        o.add("publication", source);
        JsonArray paragraphs = new JsonArray();
        for (JsonElement text : art.getAsJsonArray("paragraphs")) {
            JsonObject para = new JsonObject();
            para.addProperty("type", "text");
            para.add("text", text);
            paragraphs.add(para);
        }
        o.add("paragraphs", paragraphs);
        o.add("language", pub.get("language"));
        o.add("originalLanguage", pub.get("language"));
        o.addProperty("rate", 0.0);
        JsonObject votes = new JsonObject();
        votes.add("likes", art.get("likes"));
        votes.add("dislikes", art.get("dislikes"));
        votes.addProperty("userVote", vote(r, art));
        o.add("votes", votes);
        JsonObject count = new JsonObject();
        count.addProperty("count", data.commentsOf(art.get("id").getAsString()).size());
        o.add("comments", count);
        JsonObject restrictions = new JsonObject();
        restrictions.addProperty("CommentsDisabled", false);
        o.add("restrictions", restrictions);
        JsonObject similars = new JsonObject();
        similars.addProperty("count", similar(a).size());
        o.add("similars", similars);
        return o;
    }

    /** The other articles of titles in the article's category (articles/{id}/similars). */
    private List<JsonObject[]> similar(JsonObject[] a) {
        List<JsonObject[]> similar = new ArrayList<>();
        for (JsonObject[] other : data.articles())
            if (other[2] != a[2] && other[0].get("category").getAsString().equals(a[0].get("category").getAsString())) similar.add(other);
        return similar;
    }

    /** A text "translated" into lng: "[lng] " and its words in reverse order. */
    private static String translated(String text, String lng) {
        List<String> words = new ArrayList<>(Arrays.asList(text.trim().split("\\s+")));
        Collections.reverse(words);
        return "[" + lng + "] " + String.join(" ", words);
    }

    /** The older article shape (capitalised keys) of articles/GetItems and GetArticle, with its comments. */
    private JsonObject legacyArticle(AppServer.Req r, JsonObject[] a) {
        JsonObject pub = a[0], issue = a[1], art = a[2];
        String id = art.get("id").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("Id", id);
        o.addProperty("ArticleId", id);
        o.addProperty("Uid", id);
        o.addProperty("ArticleType", 0);
        o.add("Title", art.get("title"));
        o.add("Byline", art.get("author"));
        o.add("Subtitle", art.get("subtitle"));
        JsonObject is = new JsonObject();
        is.addProperty("Id", Data.issueId(pub, issue));
        is.add("Title", pub.get("name"));
        is.add("CID", pub.get("cid"));
        is.add("Language", pub.get("language"));
        o.add("Issue", is);
        JsonArray blocks = new JsonArray();
        for (JsonElement text : art.getAsJsonArray("paragraphs")) {
            JsonObject block = new JsonObject();
            block.add("Text", text);
            block.addProperty("Role", "text");
            blocks.add(block);
        }
        o.add("Blocks", blocks);
        o.addProperty("Rate", 0.0);
        o.add("LikeItVotes", art.get("likes"));
        o.add("HateItVotes", art.get("dislikes"));
        o.addProperty("CurrentUserVote", vote(r, art));
        List<JsonObject> posts = data.commentsOf(id);
        o.addProperty("PostsCount", posts.size());
        o.addProperty("SimilarsCount", 0);
        o.addProperty("PageName", art.get("page").getAsString());
        o.add("Page", art.get("page"));
        for (JsonElement pg : issue.getAsJsonArray("pages"))
            if (pg.getAsJsonObject().get("number").getAsInt() == art.get("page").getAsInt()) o.add("Section", pg.getAsJsonObject().get("section"));
        o.add("Language", pub.get("language"));
        JsonObject comment = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject post : posts) list.add(post(post));
        comment.add("Posts", list);
        o.add("Comment", comment);
        JsonObject restrictions = new JsonObject();
        restrictions.addProperty("CommentsDisabled", false);
        o.add("Restrictions", restrictions);
        return o;
    }

    private static JsonObject post(JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("Id", c.get("id"));
        o.add("ArticleId", c.get("articleId"));
        o.add("ParentId", c.get("parentId"));
        o.add("AuthorName", c.get("author"));
        o.add("Subject", c.get("subject"));
        o.add("Text", c.get("text"));
        o.add("Date", c.get("date"));
        // Votes of each account on the comment (1 up, -1 down), counted.
        int likes = 0, hates = 0;
        if (c.has("votes")) for (JsonElement v : c.getAsJsonObject("votes").asMap().values()) if (v.getAsInt() > 0) likes++; else if (v.getAsInt() < 0) hates++;
        o.addProperty("LikeItVotes", likes);
        o.addProperty("HateItVotes", hates);
        return o;
    }

    // ---- comments ----

    private AppServer.Resp comments(AppServer.Req r, String action) {
        if (action.equalsIgnoreCase("GetComments")) {
            JsonArray list = new JsonArray();
            for (JsonObject c : data.commentsOf(String.valueOf(r.param("articleId")))) list.add(post(c));
            JsonObject out = new JsonObject();
            // The thread's subject is its article's title.
            JsonObject[] a = data.article(String.valueOf(r.param("articleId")));
            if (a != null) out.add("Subject", a[2].get("title"));
            out.add("Posts", list);
            return ok(out);
        }
        if (r.account == null) return error(401, "Sign in first");
        String postId = r.param("postId") != null ? r.param("postId") : r.param("commentId") != null ? r.param("commentId") : r.param("id");
        if (action.equalsIgnoreCase("VoteForPost")) {
            JsonObject c = find(data.comments, String.valueOf(postId));
            if (c == null) return error(404, "No such comment");
            if (!c.has("votes")) c.add("votes", new JsonObject());
            c.getAsJsonObject("votes").addProperty(r.account.get("nickname").getAsString(), Integer.parseInt(r.param("vote")));
            return ok(post(c));
        }
        if (action.equalsIgnoreCase("DeleteComment") || action.equalsIgnoreCase("AbuseReport")) {
            for (int i = 0; i < data.comments.size(); i++) {
                JsonObject c = data.comments.get(i).getAsJsonObject();
                if (!c.get("id").getAsString().equals(postId)) continue;
                if (action.equalsIgnoreCase("AbuseReport")) {
                    c.addProperty("reported", true);
                    return ok(post(c));
                }
                if (!c.get("author").getAsString().equals(r.account.get("nickname").getAsString())) return error(403, "Not your comment");
                data.comments.remove(i);
                return ok(new JsonObject());
            }
            return error(404, "No such comment");
        }
        String articleId = r.param("articleId");
        String text = r.param("text");
        if (data.article(articleId) == null) return error(404, "No such article");
        if (text == null || text.trim().isEmpty()) return error(400, "Empty comment");
        JsonObject c = new JsonObject();
        c.addProperty("id", "p" + (100 + nextId++));
        c.addProperty("articleId", articleId);
        c.add("author", r.account.get("nickname"));
        c.addProperty("subject", r.param("subject") == null ? "" : r.param("subject"));
        c.addProperty("text", text);
        c.addProperty("date", java.time.LocalDateTime.now().withNano(0).toString());
        c.addProperty("parentId", r.param("parentPostId"));
        data.comments.add(c);
        return ok(post(c));
    }

    // ---- home feed ----

    private AppServer.Resp homeFeed(AppServer.Req r, String what) {
        if (what.equals("token")) {
            if (r.device == null) return error(401, "Unknown device");
            JsonElement token = JsonParser.parseString(r.body).getAsJsonObject().get("token");
            r.device.add("pushToken", token);
            return ok(new JsonObject());
        }
        if (what.equals("sections")) {
            if (r.device == null) return error(401, "Unknown device");
            if (!r.device.has("viewedSections")) r.device.add("viewedSections", new JsonArray());
            r.device.getAsJsonArray("viewedSections").add(r.param("section"));
            return ok(new JsonObject());
        }
        if (!what.equals("items")) return error(404, "Unknown path v1/homefeed/" + what);
        List<JsonObject[]> all = data.articles();
        String inject = r.param("injectArticleId");
        JsonObject[] injected = inject == null || inject.isEmpty() ? null : data.article(inject);
        if (injected != null) {
            all.removeIf(a -> a[2] == injected[2]);
            all.add(0, injected);
        }
        String token = r.param("token");
        int offset = token != null && token.matches("\\d+") ? Integer.parseInt(token) : 0;
        int limit = intParam(r, "limit", 10);
        if (limit <= 0) limit = 10;
        List<JsonObject[]> slice = all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + limit));
        JsonArray items = new JsonArray();
        for (JsonObject[] a : slice) {
            // The entry the app's feed parser reads: Id, Type 1 (an article) and its Data, in the section of its publication.
            JsonObject item = new JsonObject();
            item.add("Id", a[2].get("id"));
            item.addProperty("Type", 1);
            item.add("Data", article(r, a));
            JsonObject section = new JsonObject();
            section.add("id", a[0].get("cid"));
            section.add("title", a[0].get("name"));
            section.addProperty("type", 0);
            item.add("section", section);
            items.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.addProperty("token", offset + slice.size() < all.size() ? String.valueOf(offset + slice.size()) : null);
        return ok(out);
    }

    /** The caller's access token: its activation id, which a Bearer header names the caller by. */
    private AppServer.Resp token(AppServer.Req r) {
        if (r.device == null) return error(401, "Unknown device");
        JsonObject out = new JsonObject();
        out.addProperty("accessToken", r.device.get("activationId").getAsString());
        return ok(out);
    }

    /** GET: the favorite cids of the caller's account (of its device without one), only the asked `cid` if given; PUT/DELETE favorites/{cid} adds/removes one. */
    private AppServer.Resp favorites(AppServer.Req r, String cid) {
        JsonObject owner = r.account != null ? r.account : r.device;
        if (owner == null) return error(401, "Unknown device");
        if (!owner.has("favorites")) owner.add("favorites", new JsonArray());
        JsonArray favorites = owner.getAsJsonArray("favorites");
        if (cid != null) {
            favorites.remove(new JsonPrimitive(cid));
            if (r.method.equals("PUT")) favorites.add(cid);
            return ok(new JsonObject());
        }
        String asked = r.param("cid");
        JsonArray out = new JsonArray();
        for (JsonElement f : favorites) if (asked == null || asked.equals(f.getAsString())) out.add(f);
        return ok(out);
    }

    /** GET: the onboarding status of the caller's account (of its device without one), 0 (not completed) until set; POST stores {"status"}. */
    private AppServer.Resp onboarding(AppServer.Req r) {
        JsonObject owner = r.account != null ? r.account : r.device;
        if (owner == null) return error(401, "Unknown device");
        if (r.method.equals("POST")) owner.add("onboardingStatus", JsonParser.parseString(r.body).getAsJsonObject().get("status"));
        JsonObject out = new JsonObject();
        out.addProperty("status", owner.has("onboardingStatus") ? owner.get("onboardingStatus").getAsInt() : 0);
        return ok(out);
    }

    // ---- collections ----

    private AppServer.Resp collections(AppServer.Req r, String[] s) {
        JsonObject owner = r.account;
        if (s[0].equals("user") || s[0].equals("users")) owner = byNickname(s[1]);
        if (owner == null) return error(s[0].equals("collections") ? 401 : 404, "No such user");
        JsonArray list = owner.getAsJsonArray("collections");
        boolean own = owner == r.account;
        if (s[0].equals("users")) {
            JsonObject c = s[3].equals("all") ? all(list) : find(list, s[3]);
            if (c == null || !own && !c.get("isPublic").getAsBoolean()) return error(404, "No such collection");
            List<JsonObject[]> articles = new ArrayList<>();
            for (JsonElement id : c.getAsJsonArray("items")) if (data.article(id.getAsString()) != null) articles.add(data.article(id.getAsString()));
            int start = intParam(r, "startToken", 0);
            r.params.put("offset", String.valueOf(start));
            // Feed entries as the app's collection feed parses them: id, type 1 (an article) and its data.
            JsonArray entries = new JsonArray();
            for (JsonElement a : items(r, page(articles, r)).getAsJsonArray("items")) {
                JsonObject entry = new JsonObject();
                entry.add("id", a.getAsJsonObject().get("id"));
                entry.addProperty("type", 1);
                entry.add("data", a);
                entries.add(entry);
            }
            JsonObject out = new JsonObject();
            out.add("items", entries);
            int next = start + entries.size();
            out.addProperty("nextToken", next < articles.size() ? String.valueOf(next) : null);
            return ok(out);
        }
        if (s[0].equals("user") || s.length == 1 && r.method.equals("GET")) {
            JsonArray items = new JsonArray();
            for (JsonElement e : list) if (own || e.getAsJsonObject().get("isPublic").getAsBoolean()) items.add(collection(e.getAsJsonObject()));
            JsonObject out = new JsonObject();
            out.add("items", items);
            return ok(out);
        }
        if (!own) return error(401, "Sign in first");
        JsonObject body = r.body.isEmpty() ? new JsonObject() : JsonParser.parseString(r.body).getAsJsonObject();
        if (s.length == 1) {
            JsonObject c = new JsonObject();
            c.addProperty("id", "c" + (100 + nextId++));
            c.add("name", body.get("name"));
            c.addProperty("isPublic", body.has("isPublic") && body.get("isPublic").getAsBoolean());
            c.add("items", new JsonArray());
            list.add(c);
            return ok(collection(c));
        }
        JsonObject c = find(list, s[1]);
        if (c == null) return error(404, "No such collection");
        if (r.method.equals("DELETE")) {
            list.remove(c);
            return ok(new JsonObject());
        }
        if (body.has("name")) c.add("name", body.get("name"));
        if (body.has("isPublic")) c.add("isPublic", body.get("isPublic"));
        return ok(collection(c));
    }

    /** The "all" collection: every article the owner's collections hold, once each. */
    private static JsonObject all(JsonArray list) {
        JsonArray items = new JsonArray();
        for (JsonElement e : list) for (JsonElement id : e.getAsJsonObject().getAsJsonArray("items")) if (!items.contains(id)) items.add(id);
        JsonObject c = new JsonObject();
        c.addProperty("isPublic", false);
        c.add("items", items);
        return c;
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement e : list) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject collection(JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        o.add("key", c.get("id"));
        o.add("name", c.get("name"));
        o.add("isPublic", c.get("isPublic"));
        o.addProperty("itemsCount", c.getAsJsonArray("items").size());
        o.add("items", c.get("items").deepCopy());
        return o;
    }

    private JsonObject byNickname(String id) {
        for (JsonObject a : data.accountList())
            if (a.get("nickname").getAsString().equals(id) || String.valueOf(a.get("accountNumber")).equals(id)) return a;
        return null;
    }

    // ---- social ----

    private AppServer.Resp social(AppServer.Req r, String[] s) {
        if (s[1].equals("vote")) {
            if (r.account == null) return error(401, "Sign in first");
            JsonObject[] a = data.article(r.param("id"));
            if (a == null) return error(404, "No such article");
            int vote = Integer.signum(intParam(r, "vote", 0));
            int old = vote(r, a[2]);
            if (old > 0) a[2].addProperty("likes", a[2].get("likes").getAsInt() - 1);
            if (old < 0) a[2].addProperty("dislikes", a[2].get("dislikes").getAsInt() - 1);
            if (vote > 0) a[2].addProperty("likes", a[2].get("likes").getAsInt() + 1);
            if (vote < 0) a[2].addProperty("dislikes", a[2].get("dislikes").getAsInt() + 1);
            if (!r.account.has("votes")) r.account.add("votes", new JsonObject());
            r.account.getAsJsonObject("votes").addProperty(a[2].get("id").getAsString(), vote);
            JsonObject out = new JsonObject();
            out.addProperty("Vote", vote);
            out.add("LikeItVotes", a[2].get("likes"));
            out.add("HateItVotes", a[2].get("dislikes"));
            return ok(out);
        }
        if (s[1].equals("get")) {
            // the article menu's vote counts: the caller's vote, likes and dislikes
            JsonObject[] a = data.article(r.param("id"));
            if (a == null) return error(404, "No such article");
            JsonObject out = new JsonObject();
            out.addProperty("Vote", vote(r, a[2]));
            out.add("LikeItVotes", a[2].get("likes"));
            out.add("HateItVotes", a[2].get("dislikes"));
            return ok(out);
        }
        if (s[0].equals("social") && s.length == 3 && s[2].equals("current")) {
            return r.account == null ? error(401, "Sign in first") : ok(profile(r.account, r.account));
        }
        // social/profiles/{type}/{id} (POST follows or unfollows), social/profiles/{id}/full, v2/users/{id}/full
        String id = s[0].equals("v2") ? s[2] : s.length == 4 && s[3].equals("full") ? s[2] : s.length == 4 ? s[3] : s[2];
        JsonObject target = byNickname(id);
        if (target == null) return error(404, "No such profile");
        if (r.method.equals("POST") && !(s.length == 4 && s[3].equals("full"))) {
            if (r.account == null) return error(401, "Sign in first");
            if (!r.account.has("following")) r.account.add("following", new JsonArray());
            JsonArray following = r.account.getAsJsonArray("following");
            JsonPrimitive nick = new JsonPrimitive(target.get("nickname").getAsString());
            if (!following.remove(nick)) following.add(nick);
        }
        return ok(profile(target, r.account));
    }

    private JsonObject profile(JsonObject a, JsonObject viewer) {
        JsonObject o = new JsonObject();
        o.add("id", a.get("nickname"));
        o.addProperty("userType", "user");
        o.add("nickname", a.get("nickname"));
        o.addProperty("displayName", (a.get("firstName").getAsString() + " " + a.get("lastName").getAsString()).trim());
        o.add("firstName", a.get("firstName"));
        o.add("lastName", a.get("lastName"));
        if (a == viewer) o.add("email", a.get("email"));
        int followers = 0;
        for (JsonObject other : data.accountList())
            if (other.has("following") && other.getAsJsonArray("following").contains(a.get("nickname"))) followers++;
        o.addProperty("followersCount", followers);
        o.addProperty("followingCount", a.has("following") ? a.getAsJsonArray("following").size() : 0);
        o.addProperty("isFollowed", viewer != null && viewer.has("following") && viewer.getAsJsonArray("following").contains(a.get("nickname")));
        o.addProperty("avatarUrl", server.baseUrl() + "img/avatar?id=" + a.get("nickname").getAsString());
        return o;
    }

    // ---- search ----

    /** Articles whose title, subtitle or text holds q, newest issue first for orderBy=Date, paged by offset and limit. */
    private AppServer.Resp articleSearch(AppServer.Req r) {
        String q = r.param("q") == null ? "" : r.param("q").toLowerCase(Locale.ROOT);
        List<JsonObject[]> found = new ArrayList<>();
        for (JsonObject[] a : data.articles())
            if ((a[2].get("title").getAsString() + " " + a[2].get("subtitle") + " " + a[2].get("paragraphs")).toLowerCase(Locale.ROOT).contains(q)) found.add(a);
        if ("Date".equalsIgnoreCase(r.param("orderBy"))) found.sort((a, b) -> b[1].get("date").getAsString().compareTo(a[1].get("date").getAsString()));
        if (!q.isEmpty()) remember(r, r.param("q"));
        return ok(items(r, page(found, r)));
    }

    private AppServer.Resp search(AppServer.Req r, String what) {
        String pattern = r.param("pattern") == null ? "" : r.param("pattern").toLowerCase(Locale.ROOT);
        int rows = intParam(r, "rowCount", 10);
        JsonArray out = new JsonArray();
        switch (what) {
            case "GetRecommendation":
                for (JsonObject[] a : data.articles()) {
                    String title = a[2].get("title").getAsString();
                    if (out.size() < rows && !pattern.isEmpty() && title.toLowerCase(Locale.ROOT).contains(pattern)) out.add(title);
                }
                for (JsonObject p : data.publications()) {
                    String name = p.get("name").getAsString();
                    if (out.size() < rows && !pattern.isEmpty() && name.toLowerCase(Locale.ROOT).contains(pattern)) out.add(name);
                }
                return ok(out);
            case "GetHistory":
                if (r.account == null) return ok(out);
                for (JsonElement e : r.account.getAsJsonArray("searchHistory"))
                    if (out.size() < rows && e.getAsString().toLowerCase(Locale.ROOT).startsWith(pattern)) out.add(e);
                return ok(out);
            case "RemoveHistory":
                if (r.account == null) return error(401, "Sign in first");
                r.account.add("searchHistory", new JsonArray());
                return ok(new JsonObject());
            default:
                return error(404, "Unknown path fts/" + what);
        }
    }

    private void remember(AppServer.Req r, String query) {
        if (r.account == null) return;
        JsonArray history = r.account.getAsJsonArray("searchHistory");
        history.remove(new JsonPrimitive(query));
        JsonArray updated = new JsonArray();
        updated.add(query);
        updated.addAll(history);
        r.account.add("searchHistory", updated);
    }

    // ---- library, trial ----

    private AppServer.Resp libraryProfile(AppServer.Req r) {
        if (r.account == null) return error(401, "Sign in first");
        JsonObject o = new JsonObject();
        boolean subscribed = r.account.get("subscribed").getAsBoolean();
        o.addProperty("accountStatus", subscribed ? "subscribed" : "registered");
        o.addProperty("subscribed", subscribed);
        o.add("trialUsed", r.account.get("trialUsed"));
        JsonArray owned = new JsonArray();
        if (subscribed) for (JsonObject p : data.publications()) owned.add(p.get("cid"));
        o.add("ownedPublications", owned);
        o.addProperty("devicesCount", r.account.getAsJsonArray("devices").size());
        o.add("maxDevices", data.accounts.get("maxDevices"));
        return ok(o);
    }

    private AppServer.Resp latestRead(AppServer.Req r) {
        JsonArray items = new JsonArray();
        if (r.account != null) {
            for (JsonElement cid : r.account.getAsJsonArray("latestRead")) {
                JsonObject pub = data.publication(cid.getAsString());
                if (pub != null) items.add(issueSummary(pub, pub.getAsJsonArray("issues").get(0).getAsJsonObject()));
            }
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        return ok(out);
    }

    /** Eligible only for a signed-in account that has not had a trial and has no subscription or active bundle. */
    private AppServer.Resp trial(AppServer.Req r) {
        JsonObject o = new JsonObject();
        boolean eligible = r.account != null && !r.account.get("trialUsed").getAsBoolean() && !r.account.get("subscribed").getAsBoolean()
                && data.activeBundles(r.account).isEmpty();
        o.addProperty("eligible", eligible);
        o.addProperty("isPremium", r.account != null && r.account.get("subscribed").getAsBoolean());
        o.addProperty("trialDays", 0);
        // the trial offer of the bundle that has one (catalog.json "trialOffer"): its code and days, for an eligible caller
        for (JsonElement e : data.catalog.getAsJsonArray("bundles"))
            if (eligible && e.getAsJsonObject().has("trialOffer")) {
                JsonObject offer = e.getAsJsonObject().getAsJsonObject("trialOffer");
                o.addProperty("promoCode", Data.str(offer, "code"));
                o.addProperty("trialDays", Data.num(offer, "days"));
            }
        return ok(o);
    }

    // ---- gift campaigns ----

    /** Who claimed each campaign's gifted issue: the callers' accounts, or devices without account. */
    private final Map<String, List<JsonObject>> giftClaims = new HashMap<>();

    /** promoblock: the campaign's offer, theme, gifted issue and claims left; allocategift: one claim for the caller. */
    private AppServer.Resp campaign(AppServer.Req r, String id, String action) {
        JsonObject c = null;
        for (JsonElement e : data.campaigns) if (e.getAsJsonObject().get("campaignId").getAsString().equals(id)) c = e.getAsJsonObject();
        JsonObject[] issue = c == null ? null : data.issue(c.get("cid").getAsString(), c.get("issueDate").getAsString());
        if (issue == null) return error(404, "No such campaign");
        JsonObject caller = r.account != null ? r.account : r.device;
        List<JsonObject> claims = giftClaims.computeIfAbsent(id, k -> new ArrayList<>());
        boolean claimed = caller != null && claims.contains(caller);
        int remaining = c.get("claims").getAsInt() - claims.size();
        String key = issue[0].get("cid").getAsString() + ":" + issue[1].get("date").getAsString().replace("-", "");
        JsonObject gift = new JsonObject();
        gift.addProperty("giftType", 1);
        gift.addProperty("key", key);
        gift.addProperty("claimKey", key);
        gift.addProperty("cid", issue[0].get("cid").getAsString());
        gift.addProperty("issueKey", Data.issueId(issue[0], issue[1]));
        gift.addProperty("issueDate", issue[1].get("date").getAsString() + "T00:00:00");
        if (action.equals("allocategift")) {
            if (caller == null) return error(401, "Unknown device");
            if (!claimed && remaining <= 0) return error(409, "All issues claimed");
            if (!claimed) claims.add(caller);
            // the claim is kept on the claimant (account, else device): get-issues grants the issues listed there
            if (!caller.has("giftedIssues")) caller.add("giftedIssues", new JsonArray());
            if (!caller.getAsJsonArray("giftedIssues").contains(gift.get("issueKey"))) caller.getAsJsonArray("giftedIssues").add(gift.get("issueKey"));
            return ok(gift);
        }
        JsonObject o = new JsonObject();
        o.add("campaignId", c.get("campaignId"));
        o.add("giftItem", gift);
        JsonObject owner = data.accountByEmail(c.get("owner").getAsString());
        JsonObject ownerInfo = new JsonObject();
        ownerInfo.add("nickname", owner.get("nickname"));
        o.add("owner", ownerInfo);
        JsonObject user = new JsonObject();
        user.addProperty("claimed", claimed);
        user.addProperty("hasAccess", claimed);
        user.addProperty("canShare", true);
        o.add("user", user);
        o.add("offer", c.get("offer"));
        o.add("theme", c.get("theme"));
        JsonObject left = new JsonObject();
        left.addProperty("remaining", remaining);
        o.add("claims", left);
        o.add("status", c.get("status"));
        if (c.has("videoAd")) o.add("videoAd", c.get("videoAd"));
        o.add("placement", c.get("placement"));
        return ok(o);
    }

    // ---- account ----

    private AppServer.Resp account(AppServer.Req r, String part) {
        JsonObject a = r.account;
        if (a == null) return error(401, "Sign in first");
        JsonObject body = r.body.trim().startsWith("{") ? JsonParser.parseString(r.body).getAsJsonObject() : new JsonObject();
        boolean write = r.method.equals("POST") || r.method.equals("PUT");
        switch (part) {
            case "":
                if (r.method.equals("DELETE")) {
                    data.accounts.getAsJsonArray("accounts").remove(a);
                    return ok(new JsonObject());
                }
                return ok(accountJson(a));
            case "email": {
                String email = body.has("email") ? body.get("email").getAsString().trim() : "";
                if (!email.contains("@")) return error(400, "Not an e-mail address");
                JsonObject other = data.accountByEmail(email);
                if (other != null && other != a) return error(409, "The e-mail is taken");
                a.addProperty("email", email);
                return ok(accountJson(a));
            }
            case "password": {
                if (!body.has("currentPassword") || !body.get("currentPassword").getAsString().equals(a.get("password").getAsString()))
                    return error(403, "The current password is not correct");
                if (!body.has("newPassword") || body.get("newPassword").getAsString().length() < 6) return error(400, "The new password is too short");
                a.add("password", body.get("newPassword"));
                return ok(new JsonObject());
            }
            case "profile":
                if (write) {
                    for (String key : new String[]{"email", "firstName", "lastName", "nickname", "country"}) {
                        JsonElement v = body.get(key);
                        if (v != null && !v.isJsonNull() && !v.getAsString().isEmpty()) a.add(key, v);
                    }
                }
                return ok(accountJson(a));
            case "notificationsettings": {
                JsonObject settings = a.getAsJsonObject("notificationSettings");
                if (write) for (Map.Entry<String, JsonElement> e : body.entrySet())
                    if (e.getValue().isJsonPrimitive() && e.getValue().getAsJsonPrimitive().isBoolean()) settings.add(e.getKey(), e.getValue());
                return ok(settings.deepCopy());
            }
            default:
                return error(404, "Unknown path v1/accounts/current/" + part);
        }
    }

    private static JsonObject accountJson(JsonObject a) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"accountNumber", "email", "firstName", "lastName", "nickname", "country", "subscribed", "trialUsed"}) o.add(key, a.get(key));
        o.addProperty("displayName", (a.get("firstName").getAsString() + " " + a.get("lastName").getAsString()).trim());
        o.add("userId", a.get("accountNumber"));
        return o;
    }

    // ---- external sign-in ----

    private AppServer.Resp externalAuth(AppServer.Req r, String what) {
        if (what.equals("GetRequestKey")) {
            String key = UUID.randomUUID().toString();
            authKeys.put(key, null);
            return ok(new JsonPrimitive(key));
        }
        JsonObject body = r.body.trim().startsWith("{") ? JsonParser.parseString(r.body).getAsJsonObject() : new JsonObject();
        String provider = Data.str(body, "provider");
        String token = Data.str(body, "token");
        if (provider == null) provider = what.equals("AuthPerson") ? "google" : Data.str(body, "system");
        JsonObject account = null;
        if (body.has("linkToCurrentAccount") && body.get("linkToCurrentAccount").getAsBoolean() && r.account != null) {
            account = r.account;
            JsonObject link = new JsonObject();
            link.addProperty("id", provider);
            link.addProperty("name", provider);
            link.addProperty("userName", r.account.get("email").getAsString());
            link.addProperty("token", token);
            account.getAsJsonArray("externalSystems").add(link);
        } else {
            for (JsonObject a : data.accountList())
                for (JsonElement e : a.getAsJsonArray("externalSystems")) {
                    JsonObject sys = e.getAsJsonObject();
                    if (sys.get("id").getAsString().equals(provider) && token != null && token.equals(Data.str(sys, "token"))) account = a;
                }
        }
        if (account == null) return error(401, "The sign-in was not accepted");
        String key = UUID.randomUUID().toString();
        authKeys.put(key, account);
        JsonObject out = new JsonObject();
        out.addProperty("authKey", key);
        return ok(out);
    }

    private AppServer.Resp externalSystems(AppServer.Req r, String id) {
        if (r.account == null) return error(401, "Sign in first");
        JsonArray systems = r.account.getAsJsonArray("externalSystems");
        if (id != null && r.method.equals("DELETE")) {
            JsonObject sys = find(systems, id);
            if (sys == null) return error(404, "No such linked system");
            systems.remove(sys);
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : systems) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.remove("token");
            out.add(o);
        }
        return ok(out);
    }

    // ---- preload: what the web views start with ----

    private AppServer.Resp preload(AppServer.Req r) {
        JsonObject out = new JsonObject();
        JsonArray pubs = new JsonArray();
        for (JsonObject p : data.publications()) pubs.add(publication(p));
        out.add("publications", pubs);
        out.add("user", r.account == null ? JsonNull.INSTANCE : accountJson(r.account));
        out.add("latestIssues", ((JsonObject) JsonParser.parseString(new String(latestRead(r).body, StandardCharsets.UTF_8))).get("items"));
        return ok(out);
    }

    // ---- answers ----

    private static AppServer.Resp ok(JsonElement json) {
        return AppServer.Resp.text(200, "application/json; charset=utf-8", json.toString());
    }

    private static AppServer.Resp error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return AppServer.Resp.text(status, "application/json; charset=utf-8", o.toString());
    }
}
