/*
 * Turns one article JSON object into an Article, handling two layouts. Objects with an "Id" key
 * are read by capitalized names through plain Gson calls, and all others by lower-case names,
 * mostly through JsonHelper with defaults. Both paths finish by passing the root, a key path and
 * the article to the shared helpers for classification tags, links and restrictions, which write
 * straight into the article. In the capitalized layout several keys are read without presence
 * checks, so they are required.
 */
package app.article.parse;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.analytics.customprofiles.AnalyticProfile;
import com.evsanor.pressreader.android.core.layout.ArticleSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import app.article2.Article;
import app.article2.ArticleRegion;
import app.article2.ArticleSummary;
import app.article2.Image;
import app.article2.Issue;
import app.article2.LinkRelation;
import app.article2.MediaArticle;
import app.article2.Page;
import app.article2.RelatedLink;
import app.article2.RichText;
import app.article2.Tag;

import json.JsonHelper;

import commentsmodel.ArticleActionInfo;

public final class ArticleParser {

    /**
     * The presence of "Id" alone picks the layout; an object carrying both "Id" and lower-case
     * keys is read only as the capitalized layout.
     */
    public static Article parseArticle(JsonObject root) {
        if (root.has("Id")) {
            Article article = new Article();
            // Id and ArticleId are read unguarded, so both must be present in this layout.
            article.fallbackName = root.get("Id").getAsString();
            article.displayName = root.get("ArticleId").getAsString();

            if (root.has("ArticleType")) {
                int articleType = root.get("ArticleType").getAsInt();
                // Only type 1 counts as free; when ArticleType is absent, free keeps the Article
                // default.
                article.free = articleType == 1;
            }

            JsonElement title = root.get("Title");
            if (title != null && !title.isJsonNull()) {
                article.title = new RichText(title);
            }

            JsonElement byline = root.get("Byline");
            if (byline != null && !byline.isJsonNull()) {
                // Byline is stored in lead; byline itself is filled from Subtitle further down.
                article.lead = new RichText(byline);
            }

            JsonElement name = root.get("Uid");
            if (name != null && !name.isJsonNull()) {
                article.name = name.getAsString();
            }

            JsonElement issue = root.get("Issue");
            if (issue != null && !issue.isJsonNull()) {
                article.issue = Issue.fromJson(issue.getAsJsonObject());
            }

            article.lines = new ArrayList<>();

            // Blocks is mandatory: a missing key ends in a NullPointerException, and a non-array
            // value in the explicit exception below.
            JsonElement blocks = root.get("Blocks");
            if (blocks.isJsonArray()) {
                for (JsonElement text : blocks.getAsJsonArray()) {
                    article.lines.add(new RichText(text));
                }
            } else {
                throw new RuntimeException("Article without text not supported!");
            }

            JsonElement video = root.get("Videos");
            // Each video yields an Image in ads and a MediaArticle wrapping that same Image in
            // links, so both lists share indices; when Videos is absent both stay unset.
            if (video != null && video.isJsonArray()) {
                JsonArray videos = video.getAsJsonArray();
                article.ads = new ArrayList<>(videos.size());
                article.links = new ArrayList<>(videos.size());
                for (JsonElement link : videos) {
                    Image ad = new Image(link.getAsJsonObject());
                    article.ads.add(ad);
                    article.links.add(new MediaArticle(ad));
                }
            }
            JsonElement images = root.get("Images");
            if (images != null && images.isJsonArray()) {
                // Each image becomes a region linked back to this article, and the first image is
                // also parsed again as the article's main Image.
                for (JsonElement imageUrl : images.getAsJsonArray()) {
                    ArticleRegion ad = ArticleRegion.ArticleParser.parse(imageUrl.getAsJsonObject());
                    ad.page = article;
                    article.regions.add(ad);
                    if (article.image == null) article.image = new Image(imageUrl.getAsJsonObject());
                }
            }
            JsonElement subtitle = root.get("Subtitle");
            if (subtitle != null && !subtitle.isJsonNull()) {
                article.byline = new RichText(subtitle);
            }

            JsonElement headline = root.get("Annotation");
            if (headline != null && !headline.isJsonNull()) {
                article.headline = new RichText(headline);
            }

            JsonElement related = root.get("Related");
            // Summaries go only into sections; related is created alongside but left empty, and an
            // empty array leaves both unset.
            if (related != null && !related.isJsonNull() && related.isJsonArray()) {
                JsonArray relatedArray = related.getAsJsonArray();
                if (relatedArray.size() > 0) {
                    article.sections = new ArrayList<>();
                    article.related = new ArrayList<>();
                    for (int i = 0; i < relatedArray.size(); ++i) {
                        JsonObject relatedItem = relatedArray.get(i).getAsJsonObject();
                        article.sections.add(new ArticleSummary(relatedItem));
                    }
                }
            }

            JsonObject socialInfo;
            // The related variable is reused as scratch for the SocialInfo, Bookmarks and Labels
            // lookups.
            if ((related = root.get("SocialInfo")) != null && related.isJsonObject()) {
                if ((related = (socialInfo = related.getAsJsonObject()).get("Bookmarks")) != null && related.isJsonArray()) {
                    JsonArray bookmarks = related.getAsJsonArray();
                    article.bookmarks = new HashSet<>(bookmarks.size());
                    for (int i = 0; i < bookmarks.size(); ++i) {
                        JsonObject bookmark = bookmarks.get(i).getAsJsonObject();
                        if ((related = bookmark.get("Labels")) != null && related.isJsonArray()) {
                            JsonArray labelArray = related.getAsJsonArray();
                            // Only the first label's Name of each bookmark is kept, and the set
                            // drops repeats: two bookmarks labelled "Work" yield one entry, and a
                            // bookmark with no labels adds nothing.
                            if (labelArray.size() > 0) {
                                JsonObject nest = labelArray.get(0).getAsJsonObject();
                                article.bookmarks.add(nest.get("Name").getAsString());
                            }
                        }
                    }
                }
            }

            // These five are read unguarded and so are required; HateItVotes lands in columnIndex,
            // LikeItVotes in pageIndex, CurrentUserVote in sectionIndex and PostsCount in rank.
            article.weight = root.get("Rate").getAsDouble();
            article.columnIndex = root.get("HateItVotes").getAsInt();
            article.pageIndex = root.get("LikeItVotes").getAsInt();
            article.sectionIndex = root.get("CurrentUserVote").getAsInt();
            article.rank = root.get("PostsCount").getAsInt();
            if (root.has("BookmarkId") && !root.get("BookmarkId").isJsonNull()) {
                article.legacyId = root.get("BookmarkId").getAsString();
            }
            JsonElement endPageName = root.get("PageName");
            // endPage exists only when PageName is present; its number prefers Page over
            // PageNumber and its section prefers Section over SectionName, each left unset when
            // neither key exists.
            if (endPageName != null && !endPageName.isJsonNull()) {
                article.endPage = new Page();
                article.endPage.name = endPageName.getAsString();
                if (root.has("Page")) {
                    article.endPage.number = root.get("Page").getAsInt();
                } else if (root.has("PageNumber")) {
                    article.endPage.number = root.get("PageNumber").getAsInt();
                }
                if (root.has("Section")) {
                    article.endPage.sectionName = root.get("Section").getAsString();
                } else if (root.has("SectionName")) {
                    article.endPage.sectionName = root.get("SectionName").getAsString();
                }
            }
            // A positive ContinuedFromPage creates startPage, and ContinuedFromPageName must then
            // be present too.
            if (root.has("ContinuedFromPage") && root.get("ContinuedFromPage").getAsInt() > 0) {
                article.startPage = new Page();
                article.startPage.number = root.get("ContinuedFromPage").getAsInt();
                article.startPage.name = root.get("ContinuedFromPageName").getAsString();
            }
            // Language sets both slug and issueId, then OriginalLanguage overrides only issueId:
            // Language "fr" with OriginalLanguage "en" gives slug "fr" and issueId "en".
            if (root.has("Language") && root.get("Language").isJsonPrimitive()) {
                String language = root.get("Language").getAsString();
                article.slug = language;
                article.issueId = language;
            }
            if (root.has("OriginalLanguage") && root.get("OriginalLanguage").isJsonPrimitive()) {
                String language = root.get("OriginalLanguage").getAsString();
                article.issueId = language;
            }
            if (root.has("Source")) {
                // Source is mapped onto ArticleSource by Gson's reflection, with a new Gson
                // instance per article.
                article.source = new Gson().fromJson(root.get("Source"), ArticleSource.class);
            }
            if (root.has("Comment") && !root.get("Comment").isJsonNull()) {
                JsonObject comment = root.getAsJsonObject("Comment");
                // getAsJsonArray yields null when Posts is absent, which the check below covers;
                // each post becomes an ArticleActionInfo in layoutBlocks, in array order.
                JsonArray postsArray = comment.getAsJsonArray("Posts");
                if (postsArray != null) {
                    article.layoutBlocks = new ArrayList<>(postsArray.size());
                    for (JsonElement postJson : postsArray) {
                        ArticleActionInfo info = ArticleActionInfo.fromJson(postJson.getAsJsonObject());
                        article.layoutBlocks.add(info);
                    }
                }
            }

            if (root.has("AnalyticProfiles") && !root.get("AnalyticProfiles").isJsonNull()) {
                // A present, non-null AnalyticProfiles must be an array; each element becomes an
                // AnalyticProfile in pageImages.
                JsonArray profilesArray = root.getAsJsonArray("AnalyticProfiles");
                article.pageImages = new ArrayList<>(profilesArray.size());
                for (JsonElement profileJson : profilesArray) {
                    article.pageImages.add(AnalyticProfile.Factory.fromJson(profileJson.getAsJsonObject()));
                }
            }

            // SimilarsCount is required here and stored as pageCount.
            article.pageCount = root.get("SimilarsCount").getAsInt();

            // The helpers get the capitalized key paths here and the lower-case ones in the other
            // branch.
            parseClassificationTags(root, "Classification.Tags", article);
            parseLinks(root, "Links", article);

            JsonElement restrictionsJson = root.get("Restrictions");
            if (restrictionsJson != null && restrictionsJson.isJsonObject()) {
                parseRestrictions(restrictionsJson.getAsJsonObject(), article);
            }
            return article;
        }

        // Alternative format with lower-case keys
        final Article article = new Article();
        // The single id fills displayName, fallbackName and name alike.
        String id = JsonHelper.getString(root, "id");
        article.displayName = id;
        article.fallbackName = id;
        article.name = id;

        String title = JsonHelper.getString(root, "title");
        if (title != null) {
            article.title = new RichText(title);
        }

        String author = JsonHelper.getString(root, "author");
        if (author != null) {
            article.lead = new RichText(author);
        }

        String subtitle = JsonHelper.getString(root, "subtitle");
        if (subtitle != null) {
            article.byline = new RichText(subtitle);
        }

        JsonObject issueJson = JsonHelper.getObject(root, "issue");
        if (issueJson != null) {
            article.issue = Issue.fromJson(issueJson);
        }

        JsonObject publicationJson = JsonHelper.getObject(root, "publication");
        if (publicationJson != null) {
            article.source = ArticleSource.fromJson(publicationJson);
        }

        // Regions are indexed by image id so that image paragraphs, read afterwards, can attach
        // captions; an id repeated across images maps to the last such region.
        HashMap<String, ArticleRegion> ads = new HashMap<>();
        JsonArray jsonArray = JsonHelper.getArray(root, "images");
        if (jsonArray != null) {
            for (JsonElement imageUrl : jsonArray) {
                String imageId = JsonHelper.getString(imageUrl, "id");
                ArticleRegion ad = ArticleRegion.ArticleParser.parse(imageUrl.getAsJsonObject());
                ad.page = article;
                article.regions.add(ad);
                if (article.image == null) article.image = new Image(imageUrl.getAsJsonObject());
                ads.put(imageId, ad);
            }
        }

        article.lines = new ArrayList<>();
        article.ads = new ArrayList<>();
        article.links = new ArrayList<>();

        // paragraphs takes precedence: shortContent becomes the only line just when paragraphs is
        // absent.
        JsonArray paragraphs = JsonHelper.getArray(root, "paragraphs");
        String shortContent = JsonHelper.getString(root, "shortContent");
        if (paragraphs != null) {
            for (JsonElement paragraph : paragraphs) {
                String type = JsonHelper.getString(paragraph, "type");
                // Text and title paragraphs become lines; an image paragraph only sets the title
                // of the region with its imageId when both that region and a caption exist, and
                // other types are skipped.
                if ("text".equals(type) || "title".equals(type)) {
                    article.lines.add(new RichText(paragraph));
                } else if ("image".equals(type)) {
                    String imageId = JsonHelper.getString(paragraph, "imageId");
                    if (imageId != null) {
                        ArticleRegion img = ads.get(imageId);
                        String caption = JsonHelper.getString(paragraph, "caption");
                        if (img != null && caption != null) {
                            img.title = new RichText(caption);
                        }
                    }
                }
            }
        } else if (shortContent != null) {
            article.lines.add(new RichText(shortContent));
        }
        // free is true exactly when paragraphs is absent, whether or not shortContent supplied a
        // line.
        article.free = paragraphs == null;

        JsonArray videos = JsonHelper.getArray(root, "videos");
        if (videos != null) {
            for (JsonElement link : videos) {
                Image ad = new Image(link.getAsJsonObject());
                article.ads.add(ad);
                article.links.add(new MediaArticle(ad));
            }
        }

        JsonArray related = JsonHelper.getArray(root, "related");
        if (related != null && related.size() > 0) {
            article.sections = new ArrayList<>();
            article.related = new ArrayList<>();
            for (int i = 0; i < related.size(); ++i) {
                JsonObject relatedItem = related.get(i).getAsJsonObject();
                article.sections.add(new ArticleSummary(relatedItem));
            }
        }

        JsonElement rate = JsonHelper.getElement(root, "rate");
        // A missing rate becomes 0.0.
        article.weight = rate != null ? rate.getAsDouble() : 0.0;

        // Without a votes object the three vote fields keep their Article defaults; inside it each
        // missing count reads as 0.
        JsonObject votes = JsonHelper.getObject(root, "votes");
        if (votes != null) {
            article.columnIndex = JsonHelper.getInt(votes, "dislikes", 0);
            article.pageIndex = JsonHelper.getInt(votes, "likes", 0);
            article.sectionIndex = JsonHelper.getInt(votes, "userVote", 0);
        }

        article.rank = JsonHelper.getInt(root, "comments.count", 0);

        // The page object is looked up inside the issue object, not on the root.
        JsonObject page = JsonHelper.getObject(issueJson, "page");
        if (page != null) {
            article.endPage = new Page();
            article.endPage.name = JsonHelper.getString(page, "name");
            article.endPage.number = JsonHelper.getInt(page, "number", 0);
        }

        article.slug = JsonHelper.getString(root, "language");
        // originalLanguage falls back to language: only language "de" gives slug and issueId both
        // "de".
        article.issueId = JsonHelper.getString(root, "originalLanguage", article.slug);

        jsonArray = JsonHelper.getArray(root, "analyticProfiles");
        if (jsonArray != null) {
            article.pageImages = new ArrayList<>(jsonArray.size());
            for (JsonElement profileJson : jsonArray) {
                article.pageImages.add(AnalyticProfile.Factory.fromJson(profileJson.getAsJsonObject()));
            }
        }

        article.pageCount = JsonHelper.getInt(root, "similars.count", 0);

        parseClassificationTags(root, "classification.tags", article);
        parseLinks(root, "links", article);

        JsonElement restrictionsJson = root.get("restrictions");
        if (restrictionsJson != null && restrictionsJson.isJsonObject()) {
            parseRestrictions(restrictionsJson.getAsJsonObject(), article);
        }

        // The issue takes issueId as its language only when it has none of its own.
        if (article.issue != null && article.issue.language == null && article.issueId != null) {
            article.issue.language = article.issueId;
        }

        // access defaults to 2 when absent.
        article.type = JsonHelper.getInt(root, "access", 2);

        return article;
    }

    /**
     * Replaces relatedLinks on every call, with an empty list when the path yields no array;
     * elements that are not objects are skipped.
     */
    public static void parseLinks(JsonObject root, String path, Article article) {
        List<RelatedLink> relatedLinks = new ArrayList<>();
        JsonArray jsonArray = JsonHelper.getArray(root, path);
        if (jsonArray != null) {
            for (JsonElement link : jsonArray) {
                if (link.isJsonObject()) {
                    JsonObject json = link.getAsJsonObject();
                    LinkRelation unknown = LinkRelation.Unknown;
                    // A link is Continuation only when its rel equals that constant's value;
                    // anything else, including a missing rel that defaults to Unknown's name,
                    // becomes Unknown.
                    String rel = JsonHelper.getFromKeys(json, unknown.name(), "Rel", "rel");
                    LinkRelation continuation = LinkRelation.Continuation;
                    LinkRelation relation = Objects.equals(rel, continuation.getValue()) ? continuation : unknown;
                    // href falls back to an empty string, while text, type and title fall back to
                    // null.
                    String href = JsonHelper.getFromKeys(json, "", "Href", "href");
                    String text = JsonHelper.getFromKeys(json, null, "Text", "text");
                    String type = JsonHelper.getFromKeys(json, null, "Type", "type");
                    String title = JsonHelper.getFromKeys(json, null, "Title", "title");
                    relatedLinks.add(new RelatedLink(href, text, relation, type, title));
                }
            }
        }
        article.relatedLinks = relatedLinks;
    }

    /**
     * Reads only CommentsDisabled; when it is absent or null, commentsDisabled keeps its previous
     * value.
     */
    public static void parseRestrictions(JsonObject root, Article article) {
        JsonElement element = root.get("CommentsDisabled");
        if (element != null && !element.isJsonNull()) {
            article.restrictions.commentsDisabled = element.getAsBoolean();
        }
    }

    /**
     * Replaces tags on every call; an entry is kept only with a non-zero id and a display name, so
     * an object lacking either is dropped.
     */
    public static void parseClassificationTags(JsonObject root, String path, Article article) {
        List<Tag> tags = new ArrayList<>();
        JsonArray jsonArray = JsonHelper.getArray(root, path);
        if (jsonArray != null) {
            for (JsonElement link : jsonArray) {
                if (link.isJsonObject()) {
                    JsonObject json = link.getAsJsonObject();
                    int id = JsonHelper.getIntFromKeys(json, 0, new String[]{"id", "Id"});
                    String displayName = JsonHelper.getFromKeys(json, null, new String[]{"displayName", "DisplayName"});
                    // The first non-zero weight among the keys wins
                    String[] weightKeys = {"weight", "Weight"};
                    double weight = 0.0;
                    // For example weight 0 with Weight 2.5 gives 2.5; when neither key is present
                    // the weight is 0.0.
                    for (String key : weightKeys) {
                        JsonElement weightJson = JsonHelper.getElement(json, key);
                        weight = weightJson != null ? weightJson.getAsDouble() : 0.0;
                        if (weight != 0.0) {
                            break;
                        }
                    }
                    Tag tag = null;
                    if (id != 0 && displayName != null) {
                        tag = new Tag(id, displayName, weight);
                    }
                    if (tag != null) {
                        tags.add(tag);
                    }
                }
            }
        }
        article.tags = tags;
    }
}
