/*
 * Models one article of an issue layout and links it to other parts of the same story through
 * parent and next links. getRelatedArticles turns those links into an ordered chain, and most
 * getters read through it: title, lead and headline fall back to the first chained article with
 * text and cache it, while lines, texts, regions and the excerpt are gathered across the chain.
 * loadLines fills lines from a zip entry and builds hyphenated lines from a companion entry; until
 * lines are set, the text getters and hasFullText find no text. Ids, position, feed section and
 * counters are set from outside through the setters.
 */
package app.article2;

import android.graphics.Rect;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.layout.ArticleSource;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.core.locator.AppContainer;
import logging.Logger;
import commentsmodel.ArticleActionInfo;
import app.options.ArticleEntry;
import profile.ProfileResponse;
import app.io.IoUtils;

public final class Article implements Cloneable {
    /**
     * Regions of this article only; getAllRegions gathers them along the whole chain.
     */
    public List<ArticleRegion> regions = new ArrayList<>();
    public JsonElement json;
    public String name;
    public String fallbackName;
    public String displayName;
    public RichText title;
    public RichText headline;
    public RichText dateline;
    public RichText lead;
    public RichText byline;
    /**
     * Volatile so that the unlocked null check in loadLines sees a list another thread has
     * finished; null means not loaded yet.
     */
    public volatile List<RichText> lines;
    /**
     * Lines with soft hyphens inserted; getTexts uses them instead of lines when its third flag is
     * set.
     */
    public List<RichText> hyphenatedLines;
    /**
     * Caches filled by getTitle, getLead and getHeadline with the first chained article's
     * non-empty text; once set, the chain is not searched again.
     */
    public RichText inheritedTitle;
    public RichText inheritedLead;
    public RichText inheritedHeadline;
    @Deprecated
    public String legacyId;
    public String slug;
    public String issueId;
    public List<String> keywords;
    public String summary = "";
    /**
     * Null until getExcerpt builds and keeps it.
     */
    public String excerpt;
    public int rank;
    public int sectionIndex;
    public int columnIndex;
    /**
     * Zero-based: getPageNumber adds one when there is no startPage.
     */
    public int pageIndex;
    /**
     * Links to the previous and next parts of the same story, followed by getRelatedArticles.
     */
    public ArticleLink parent;
    public ArticleLink next;
    public PageRef pageRef;
    public Issue issue;
    public IssueLayout issueLayout;
    public Page startPage;
    public Page endPage;
    public ArticleSource source;
    /**
     * Holds the ids set by setIds or setIdsFromJson; hasIds reports whether it has any.
     */
    public HashSet collections = new HashSet<>();
    public HashSet bookmarks;
    /**
     * setFeedSection copies its section onto each of these summaries.
     */
    public ArrayList<ArticleSummary> sections;
    public HomeFeedSection feedSection;
    public float zoom;
    public Restrictions restrictions = new Restrictions();
    public boolean free;
    public String entryPath;
    public ArrayList pageImages;
    public int pageCount;
    public boolean visible = true;
    public boolean primary;
    /**
     * 2 is the value isDigital tests for, so articles start out digital.
     */
    public int type = 2;
    public ArrayList<ArticleActionInfo> layoutBlocks;
    public double weight;
    public List<Tag> tags = new ArrayList<>();
    public List<RelatedLink> relatedLinks = new ArrayList<>();
    public ArticleRegion region;
    /** The image shown when none is picked, chosen once by the details view. */
    public ArticleRegion defaultImage;
    /** Never null, as the details view reads it: a layout article has none, a read online article its own. */
    public ArrayList links = new ArrayList<>();
    public ArrayList ads;
    public ArrayList<Article> related;
    /**
     * Passed to unionRects by getBounds, so its items are read as LayoutRegion.
     */
    public final ArrayList children = new ArrayList<>();
    /** The language the text is shown in, and the summed length of its paragraphs once counted. */
    public String language;
    public float textLength;
    // Read online articles: what the article details view shows besides the layout fields.
    public RichText subtitle;
    public RichText copyright;
    public String originalLanguage;
    public boolean isPartial;
    public int commentsCount;
    public int viewsCount;
    public int votesCount;
    public int moreArticlesCount;
    public ArrayList<Image> externalImages;
    /** The first of the article's images, shown beside it in lists. */
    public Image image;
    public HashSet categories;
    public String highlightText;
    public String articleListId;
    public int articleListIndex;

    /** The counters as an ArticleCountersEvent carries them: views, comments, votes. */
    public final void setCounters(int views, int comments, int votes) {
        viewsCount = views;
        commentsCount = comments;
        votesCount = votes;
    }

    /**
     * Returns null for a null or empty list; otherwise takes the rect that getRect returns for the
     * first region and grows it by each later one, so regions at (0,0,10,10) and (5,5,20,20) give
     * (0,0,20,20).
     */
    public static Rect unionRects(List<LayoutRegion> list) {
        Rect rect = null;
        if (list != null && !list.isEmpty()) {
            for (LayoutRegion layoutRegion : list) {
                if (rect == null) {
                    rect = layoutRegion.getRect();
                    continue;
                }
                rect.union(layoutRegion.getRect());
            }
        }
        return rect;
    }

    /**
     * Walks the full chain, earliest part first, and keeps each region that has a rect, skipping
     * null lists, null regions and regions without rects.
     */
    public final List<ArticleRegion> getAllRegions() {
        List<ArticleRegion> list = new ArrayList<>();
        Iterator<Article> it = getRelatedArticles(true, true).iterator();
        while (it.hasNext()) {
            Article next = it.next();
            List<ArticleRegion> regions = next.regions;
            if (regions != null && !regions.isEmpty()) {
                Iterator<ArticleRegion> it2 = next.regions.iterator();
                while (it2.hasNext()) {
                    ArticleRegion region = it2.next();
                    if (region != null && region.rect != null) {
                        list.add(region);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Unions the children's rects and, when asked, the title items' rects; if one side is null the
     * other is returned, and both null gives null.
     */
    public final Rect getBounds(boolean includeTitle) {
        Rect unionRects = unionRects(this.children);
        if (!includeTitle) {
            return unionRects;
        }
        RichText richText = this.title;
        if (richText == null) {
            return unionRects;
        }
        Rect unionRects2 = unionRects(richText.items);
        if (unionRects == null) {
            return unionRects2;
        }
        if (unionRects2 != null) {
            unionRects.union(unionRects2);
        }
        return unionRects;
    }

    /**
     * The chain always holds this article, so index 0 is the earliest part reached through parent
     * links, or this article when it has none.
     */
    public final String getFirstName() {
        Article first = getRelatedArticles(true, true).get(0);
        if (first != null) {
            return first.getName();
        }
        return getName();
    }

    public final String getFeedSectionName() {
        HomeFeedSection section = this.feedSection;
        return section != null ? section.name : null;
    }

    /**
     * Returns the own lead when its text is non-empty; otherwise searches the chain in order, this
     * article included, for the first non-empty lead and keeps it in inheritedLead. If none is
     * found the result is null and the search runs again on the next call.
     */
    public final RichText getLead() {
        RichText richText2;
        RichText richText = this.lead;
        if (richText == null || TextUtils.isEmpty(richText.text)) {
            if (this.inheritedLead == null) {
                Iterator it = getRelatedArticles(true, true).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Article article = (Article) it.next();
                    RichText richText3 = article.lead;
                    if (richText3 != null && !TextUtils.isEmpty(richText3.text)) {
                        this.inheritedLead = article.lead;
                        break;
                    }
                }
            }
            richText2 = this.inheritedLead;
        } else {
            richText2 = this.lead;
        }
        return richText2;
    }

    /**
     * Same fallback as getLead, but only when inherit is true; with inherit false the own title is
     * returned even if null or empty.
     */
    public final RichText getTitle(boolean inherit) {
            RichText richText;
            RichText richText2 = this.title;
            if ((richText2 == null || TextUtils.isEmpty(richText2.text)) && inherit) {
                if (this.inheritedTitle == null) {
                    Iterator it = getRelatedArticles(true, true).iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Article article = (Article) it.next();
                        RichText richText3 = article.title;
                        if (richText3 != null && !TextUtils.isEmpty(richText3.text)) {
                            this.inheritedTitle = article.title;
                            break;
                        }
                    }
                }
                richText = this.inheritedTitle;
            } else {
                richText = this.title;
            }
            return richText;
        }

    /**
     * Same fallback as getLead, cached in inheritedHeadline.
     */
    public final RichText getHeadline() {
            RichText richText2;
            RichText richText = this.headline;
            if (richText == null || TextUtils.isEmpty(richText.text)) {
                if (this.inheritedHeadline == null) {
                    Iterator it = getRelatedArticles(true, true).iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Article article = (Article) it.next();
                        RichText richText3 = article.headline;
                        if (richText3 != null && !TextUtils.isEmpty(richText3.text)) {
                            this.inheritedHeadline = article.headline;
                            break;
                        }
                    }
                }
                richText2 = this.inheritedHeadline;
            } else {
                richText2 = this.headline;
            }
            return richText2;
        }

    public final boolean hasIds() {
        return this.collections.size() > 0;
    }

    /**
     * Returns the first layout block whose profile is present and enabled, or null when there is
     * none or no blocks at all.
     */
    public final ArticleActionInfo getImageBlock() {
        ProfileResponse profileResponse;
        ArrayList<ArticleActionInfo> arrayList = this.layoutBlocks;
        if (arrayList != null) {
            Iterator<ArticleActionInfo> it = arrayList.iterator();
            while (it.hasNext()) {
                ArticleActionInfo next = it.next();
                if ((profileResponse = next.profile) != null && profileResponse.enabled) {
                    return next;
                }
            }
        }
        return null;
    }

    /**
     * Gathers this article's lines and those of the following parts (parent links are not walked,
     * hyphenated lines are not used), skipping empty ones and ending each with a newline. The
     * length is checked before each line, so three 300-character lines give 903 characters. The
     * result, even an empty one, is kept and returned on later calls.
     */
    public final String getExcerpt() {
        if (this.excerpt == null) {
            int index = 0;
            List<String> texts = getTexts(false, true, false);
            StringBuilder builder = new StringBuilder();
            // Collect non-empty lines until roughly 700 characters are gathered
            while (builder.length() < 700 && index < texts.size()) {
                String text = texts.get(index);
                if (!text.isEmpty()) {
                    builder.append(text);
                    builder.append("\n");
                }
                index++;
            }
            this.excerpt = builder.toString();
        }
        return this.excerpt;
    }

    /**
     * Prefers the source's date as yyyyMMdd in the US locale, then the issue's date key, and
     * returns an empty string when neither is set.
     */
    public final String getDate() {
        ArticleSource articleSource = this.source;
        if (articleSource != null) {
            return articleSource.getFormattedDate("yyyyMMdd", java.util.Locale.US);
        }
        Issue issue = this.issue;
        return issue != null ? issue.getDateKey() : "";
    }

    /**
     * Same order as getDate: source publication id, then issue slug, then an empty string.
     */
    public final String getPublicationId() {
        ArticleSource articleSource = this.source;
        if (articleSource != null) {
            return articleSource.getPublicationId();
        }
        Issue issue = this.issue;
        return issue != null ? issue.getSlug() : "";
    }

    /**
     * Concatenates the lines of every chained article in order, skipping parts whose lines are not
     * loaded.
     */
    public final List getAllLines() {
        List arrayList = new ArrayList();
        Iterator it = getRelatedArticles(true, true).iterator();
        while (it.hasNext()) {
            List list = ((Article) it.next()).lines;
            if (list != null) {
                arrayList.addAll(list);
            }
        }
        return arrayList;
    }

    /** The article's id: the parsers keep it as the article's name. */
    public final String getId() {
        return getName();
    }

    /**
     * displayName wins unless null or empty; otherwise fallbackName is returned, which may itself
     * be null.
     */
    public final String getName() {
        if (!TextUtils.isEmpty(this.displayName)) {
            return this.displayName;
        }
        return this.fallbackName;
    }

    /**
     * Builds a "publication/date/" prefix from the source, or from the issue when there is no
     * source, then appends the title text. Any exception while building the prefix is logged and
     * the prefix stays empty. A 13-character prefix and a 120-character title give 133 characters,
     * cut to the first 100.
     */
    public final String getSlug() {
        String str = "";
        try {
            if (source != null) {
                str = String.format("%s/%s/", this.source.getPublicationId(), this.source.getFormattedDate("yyyyMMdd", Locale.US));
            } else if (this.issue != null) {
                Issue issue = this.issue;
                str = String.format("%s/%s/", issue.getSlug(), issue.getDateKey());
            }
        }
        catch (Exception e) {
            Logger.log.warn(e, "Article slug", new Object[0]);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(title != null ? title.text : "");
        String result = sb.toString();
        return result.length() > 100 ? result.substring(0, 100) : result;
    }

    /**
     * The first flag walks parent links, the second next links; the third picks each article's
     * hyphenatedLines when it has them, falling back to lines. Articles with neither contribute
     * nothing.
     */
    public final List<String> getTexts(boolean includeChildren, boolean includeRelated, boolean includeSelf) {
        List<String> arrayList = new ArrayList<>();
        for (Article article : getRelatedArticles(includeChildren, includeRelated)) {
            List<RichText> list = (!includeSelf || article.hyphenatedLines == null) ? article.lines : article.hyphenatedLines;
            if (list != null) {
                for (RichText line : list) {
                    arrayList.add(line.text);
                }
            }
        }
        return arrayList;
    }

    public final List<String> getAllTexts() throws IOException {
        return getTexts(true, true, false);
    }

    /**
     * Uses the start page's number when set, else the zero-based pageIndex plus one, so index 4
     * gives 5.
     */
    public final int getPageNumber() {
        return startPage != null ? startPage.number : pageIndex + 1;
    }

    /**
     * Returns the fallbackName of the first chained article marked primary, or of the chain's
     * first article when none is.
     */
    public final String getPrimaryFileName() {
        for (Article article : getRelatedArticles(true, true)) {
            if (article.primary) {
                return article.fallbackName;
            }
        }
        return getRelatedArticles(true, true).get(0).fallbackName;
    }

    /**
     * Builds the chain with this article in it: parent links are followed and each article found
     * is put at the front, then next links from this article are followed and appended. Each walk
     * stops at a null link, an unresolved link or an article already in the list, so cycles end
     * the walk. Called on B in A→B→C with both flags, it returns A, B, C.
     */
    public final List<Article> getRelatedArticles(boolean includePrevious, boolean includeNext) {
        Article article = this;
        List<Article> arrayList = new ArrayList<>();
        arrayList.add(article);
        if (includePrevious) {
            while (true) {
                article = article.parent == null ? null : article.parent.getArticle();
                if (article == null) {
                    break;
                }
                if (arrayList.contains(article)) {
                    break;
                }
                arrayList.add(0, article);
            }
        }
        if (includeNext) {
            // Start from this article (not parent!)
            Article child = this;
            while (true) {
                ArticleLink nextLink = child.next;
                if (nextLink == null) {
                    break;
                }
                Article nextArticle = nextLink.getArticle();
                if (nextArticle == null) break;
                if (arrayList.contains(nextArticle)) break;
                arrayList.add(nextArticle);
                child = nextArticle;
            }
        }
        return arrayList;
    }

    /**
     * lines becomes non-null once reading ends. So a failed read, or a missing entryPath,
     * leaves a list that is never retried. With no entryPath, hyphenatedLines stays null.
     * Blank lines are dropped.
     */
    public final void loadLines(ZipFile zipfile) {
        if (lines == null) {
            // The second null test under the lock stops two threads from both reading the entry.
            synchronized (this) {
                if (lines == null) {
                    List<RichText> loaded = new ArrayList<>();
                    if (entryPath != null && !entryPath.isEmpty()) {
                        try {
                            ZipEntry entry = zipfile.getEntry(entryPath);
                            InputStream inputStream = zipfile.getInputStream(entry);
                            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                            String str;
                            try {
                                while (true) {
                                    str = bufferedReader.readLine();
                                    if (str == null) break;
                                    if (!TextUtils.isEmpty(str.trim())) {
                                        loaded.add(new RichText(str));
                                    }
                                }
                            }
                            finally {
                                IoUtils.closeQuietly(bufferedReader);
                                IoUtils.closeQuietly(inputStreamReader);
                                IoUtils.closeQuietly(inputStream);
                            }
                            // The companion entry, named entryPath plus ".h", holds hyphenation
                            // points; without it the plain lines also serve as hyphenated lines.
                            ZipEntry entry2 = zipfile.getEntry(entryPath + ".h");
                            if (entry2 == null) {
                                hyphenatedLines = loaded;
                            } else {
                                // Offsets count into the kept lines rejoined with "\r\n", so
                                // dropped blank lines are not part of that text.
                                StringBuilder buffer = new StringBuilder();
                                for (RichText line : loaded) {
                                    buffer.append(line).append("\r\n");
                                }
                                str = buffer.toString();
                                DataInputStream dataInputStream = new DataInputStream(new BufferedInputStream(zipfile.getInputStream(entry2)));
                                try {
                                    // The ".h" entry holds little-endian 16-bit offsets where soft hyphens are inserted
                                    long size = entry2.getSize() / 2L;
                                    StringBuilder insertStrBuf = new StringBuilder();
                                    int index = 0;
                                    for (int i = 0; i < size; i++) {
                                        // DataInputStream reads big-endian, so the bytes are
                                        // swapped, and the mask gives 0 to 65535 instead of a
                                        // negative short.
                                        int offset = Short.reverseBytes(dataInputStream.readShort()) & 65535;
                                        // Only offsets at or after the last one taken and within
                                        // the text are used; others are skipped. For "abcdef\r\n"
                                        // with offsets 2 and 4 the result is "ab", soft hyphen,
                                        // "cd", soft hyphen, "ef\r\n".
                                        if (offset >= index && offset <= str.length()) {
                                            insertStrBuf.append(str.substring(index, offset)).append((char) 173);
                                            index = offset;
                                        }
                                    }
                                    // Copies the text after the last hyphen point, or the whole
                                    // text when no offset was taken.
                                    if (index < str.length()) {
                                        insertStrBuf.append(str.substring(index));
                                    }

                                    List<RichText> hyphenated = new ArrayList<>();
                                    // Splits the hyphenated text back into lines, again dropping
                                    // blank ones.
                                    BufferedReader bufferedReader2 = new BufferedReader(new StringReader(insertStrBuf.toString()));

                                    try {
                                        while (true) {
                                            str = bufferedReader2.readLine();
                                            if (str == null) {
                                                break;
                                            }

                                            if (!TextUtils.isEmpty(str.trim())) {
                                                hyphenated.add(new RichText(str));
                                            }
                                        }
                                    } finally {
                                        IoUtils.closeQuietly(bufferedReader2);
                                    }
                                    hyphenatedLines = hyphenated;
                                } finally {
                                    IoUtils.closeQuietly(dataInputStream);
                                }
                            }
                        }
                        catch (IOException e) {
                            Logger.logError(e);
                        }
                        // Set after the try, so an IOException leaves lines holding whatever lines
                        // were read before the failure.
                        lines = loaded;
                    } else {
                        lines = loaded;
                        return;
                    }
                }
            }
        }
    }

    /**
     * Replaces the ids with the "id" string of each element; each element must be an object with
     * that key, and duplicates collapse in the set.
     */
    public final void setIdsFromJson(JsonArray array) {
        this.collections.clear();
        for (JsonElement element : array) {
            this.collections.add(element.getAsJsonObject().get("id").getAsString());
        }
    }

    /**
     * Stores the section and copies it to every summary in sections, if there are any.
     */
    public final void setFeedSection(HomeFeedSection fs) {
        this.feedSection = fs;
        ArrayList<ArticleSummary> articleSummaries = this.sections;
        if (articleSummaries != null) {
            for (ArticleSummary summary : articleSummaries) {
                summary.section = fs;
            }
        }
    }

    /**
     * Replaces the ids with each entry's id.
     */
    public final void setIds(List<ArticleEntry> entries) {
        this.collections.clear();
        for (ArticleEntry entry : entries) {
            this.collections.add(entry.id);
        }
    }

    public final void setPosition(int section, int page, int column) {
        this.sectionIndex = section;
        this.pageIndex = page;
        this.columnIndex = column;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        Article article = null;
        try {
            return (Article) super.clone();
        }
        catch (CloneNotSupportedException e) {
            Logger.logError(e);
            return article;
        }
    }

    /**
     * Same shallow copy as clone, returning null if cloning fails.
     */
    public final Article copy() {
        try {
            return (Article) super.clone();
        }
        catch (CloneNotSupportedException e) {
            Logger.logError(e);
            return null;
        }
    }

    /**
     * True only when the article is not partial and its loaded lines hold at least one line.
     */
    public final boolean hasFullText() {
        return !isPartial && lines != null && !lines.isEmpty();
    }

    public final boolean isDigital() {
        return this.type == 2;
    }

    /**
     * True when the paywall setting is on, the issue or its newspaper is missing or lacks free
     * access, and comments are not disabled in restrictions.
     */
    public final boolean needsPaywall() {
        if (AppContainer.getAppComponent().getSettings().paywall.enabled) {
            Issue issue = this.issue;
            if (((issue == null || issue.getNewspaper() == null || !this.issue.getNewspaper().hasFreeAccess) ? 1 : 0) != 0 && !this.restrictions.commentsDisabled) {
                return true;
            }
        }
        return false;
    }
}
