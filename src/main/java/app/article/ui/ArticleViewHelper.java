/*
 * Binds article data into feed card views and formats the texts shown around them. bindSimple,
 * bindDefault and bind fill in default DisplayOptions and pass them to bindInternal. bindInternal
 * looks up child views by id, skips the optional ones a layout lacks, and sets the status, tags,
 * similar and comment counts, bookmark icon, text sizes, title, image and post time. Title and
 * excerpt line counts are finished later by a LayoutChangeListener once the title has been laid
 * out. Icons go through loadIcon and IconTarget, and highlightSearch builds coloured spans for
 * search matches.
 */
package app.article.ui;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evsanor.pressreader.android.core.catalog.MastheadInfo;
import com.evsanor.pressreader.android.core.layout.ArticleSource;
import com.evsanor.pressreader.android.reading.nativeflow.views.TagsPanel;

import app.util2.ImageUrls;

import app.dispatch.TagClickAction;

import feed.ArticleEntry.DisplayOptions;

import app.transform.ImageTransformation;

import fs.GeneratorSequence;

import androidx.core.content.ContextCompat;

import config.Config;


import kotlin.Unit;

import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.RegexOption;

import listeners.ArticleListener2;


import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import app.article2.Article;
import app.article2.Issue;
import app.article2.RichText;

import timber.log.Timber;


import app.callbacks3.MixedEventConsumer;
import app.callbacks3.ViewClickRelay;

import app.model.newspaper.Publication;

import app.account.PayloadClickListener;

import app.config.DispatchingConsumer;

import com.bumptech.glide.request.RequestOptions;

import tp.Intrinsics;


import config.AppConfiguration;

import app.core.locator.AppContainer;

import xb.CommentsClickAction;

import app.layout.TextSizer;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UnknownFormatConversionException;
import java.util.regex.Pattern;

public final class ArticleViewHelper {
    /**
     * Read once in the static initializer, so the container must already hold settings when this
     * class is first touched. Later changes to those settings are not seen through this field.
     */
    public static final AppConfiguration appConfig;
    public static final ArticleViewHelper INSTANCE = new ArticleViewHelper();

    static {
        AppConfiguration appConfiguration = AppContainer.peekInstance().getSettings();
        Intrinsics.checkNotNullExpressionValue(appConfiguration, "getInstance().appConfiguration");
        appConfig = appConfiguration;
    }

    public final CharSequence formatIssueDate(Context context, Issue issue) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(issue, "issue");
        // The issue's date in milliseconds is formatted by the platform with abbreviated month and
        // weekday names.
        String formatDateTime = DateUtils.formatDateTime(context, issue.getDate().getTime(), DateUtils.FORMAT_ABBREV_ALL);
        Intrinsics.checkNotNullExpressionValue(formatDateTime, "formatDateTime(context, …eUtils.FORMAT_ABBREV_ALL)");
        return formatDateTime;
    }

    /**
     * Shortcut that binds with default display options and the four-line limit bindDefault
     * applies.
     */
    public static void bindSimple(ArticleListener2 articleListener2, View view, Article article) {
        INSTANCE.bindDefault(articleListener2, view, article, new DisplayOptions(false, false, false, false, 127));
    }

    public final void bindDefault(ArticleListener2 articleListener2, View view, Article article, DisplayOptions displayOptions) {
        Intrinsics.checkNotNullParameter(articleListener2, "listener");
        Intrinsics.checkNotNullParameter(article, "article");
        if (displayOptions == null) {
            displayOptions = new DisplayOptions(false, false, false, false, 127);
        }
        // The fixed maxLines of 4 gives the title at most 3 lines and leaves the rest for the
        // excerpt.
        bindInternal(articleListener2, view, article, 4, displayOptions);
    }

    /**
     * Same as bindDefault but lets the caller choose the total line budget shared by title and
     * excerpt.
     */
    public final void bind(ArticleListener2 articleListener2, View view, Article article, int i, DisplayOptions displayOptions) {
        Intrinsics.checkNotNullParameter(articleListener2, "listener");
        Intrinsics.checkNotNullParameter(article, "article");
        if (displayOptions == null) {
            displayOptions = new DisplayOptions(false, false, false, false, 127);
        }
        bindInternal(articleListener2, view, article, i, displayOptions);
    }

    /**
     * Works top to bottom on one card. Steps that write the same view run in order, so later ones
     * win: the post time set near the end replaces any lead text or issue date written to
     * status_line2 earlier. The view must be a ViewGroup.
     */
    public final void bindInternal(ArticleListener2 listener, View view, Article article, int maxLines, DisplayOptions displayOptions) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(article, "article");
        // Status is not null-checked. Any layout bound to an article with an issue and a visible
        // status must therefore contain R.id.status.
        TextView status = (TextView) view.findViewById(R.id.status);
        Issue issue = article.issue;
        String title = "";
        boolean bookmarked = false;
        // Without an issue, status and status_line2 are left as they were, which on a recycled
        // card means the previous article's values.
        if (issue != null) {
            if (displayOptions.hideStatus) {
                status.setVisibility(View.GONE);
            } else {
                ArticleViewHelper helper = INSTANCE;
                Intrinsics.checkNotNullExpressionValue(status, "status");
                // The false flag makes loadIssueIcon pick the preview or thumbnail URL by network
                // state rather than always the preview.
                helper.loadIssueIcon(issue, status, false);
                status.setVisibility(View.VISIBLE);
            }
            // With useLeadLine the second line shows the lead text, falling back to the issue
            // title and then to an empty string. Without it, the line shows the formatted issue
            // date.
            if (displayOptions.useLeadLine) {
                TextView statusLine2 = (TextView) view.findViewById(R.id.status_line2);
                if (statusLine2 != null) {
                    RichText lead = article.getLead();
                    String text;
                    if (lead == null || (text = lead.text) == null) {
                        Issue articleIssue = article.issue;
                        if (articleIssue != null) {
                            text = articleIssue.getTitle();
                        } else {
                            text = null;
                        }
                        if (text == null) {
                            text = "";
                        }
                    }
                    statusLine2.setText(text);
                }
            } else {
                ArticleViewHelper helper = INSTANCE;
                TextView statusLine2 = (TextView) view.findViewById(R.id.status_line2);
                if (statusLine2 != null) {
                    Context context = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "view.context");
                    statusLine2.setText(helper.formatIssueDate(context, issue));
                }
            }
        }
        TagsPanel tagsPanel = (TagsPanel) view.findViewById(R.id.tags_panel);
        if (tagsPanel != null) {
            // INVISIBLE rather than GONE keeps the panel's space, so cards line up whether or not
            // they have tags.
            if (article.tags.isEmpty()) {
                tagsPanel.setVisibility(View.INVISIBLE);
            } else {
                tagsPanel.setVisibility(View.VISIBLE);
            }
            // For example, a scaledDensity of 2 gives the panel a text size of 28.
            float textSize = 14 * Config.scaledDensity;
            tagsPanel.setClickable(true);
            tagsPanel.setExplicitTextSize(textSize);
            tagsPanel.setTags(article.tags);
            // The panel's click listener is rebuilt on every bind, so it always refers to the
            // current listener.
            tagsPanel.setListener(new TagClickAction(listener, 16));
        }
        TextView similarView = (TextView) view.findViewById(R.id.status_similar);
        View similarCaption = (TextView) view.findViewById(R.id.status_similar_caption);
        if (similarView != null) {
            // Both conditions must hold. With pageCount 3 and similar articles enabled, 3 is
            // formatted into more_articles. Otherwise the count and its caption are hidden.
            boolean showSimilar = article.pageCount > 0 && appConfig.articles.similarEnabled;
            if (showSimilar) {
                similarView.setVisibility(View.VISIBLE);
                similarView.setText(similarView.getResources().getString(R.string.more_articles, Integer.valueOf(article.pageCount)));
                similarView.setOnClickListener(new PayloadClickListener(listener, article, 13));
            } else {
                similarView.setVisibility(View.GONE);
            }
            if (similarCaption != null) {
                // The caption also respects hideSimilarCaption, so it can be hidden while the
                // count stays visible.
                similarCaption.setVisibility(showSimilar && !displayOptions.hideSimilarCaption ? View.VISIBLE : View.GONE);
                // The caption's click listener is built around similarView rather than the
                // article.
                similarCaption.setOnClickListener(new ViewClickRelay(similarView, 23));
            }
        }
        TextView commentsView = (TextView) view.findViewById(R.id.status_comments);
        TextView commentsCaption = (TextView) view.findViewById(R.id.status_comments_caption);
        if (commentsView != null) {
            // The comment count is article.rank, shown only when positive and when comments are
            // enabled in the config.
            boolean showComments = article.rank > 0 && appConfig.comments.enabled;
            if (showComments) {
                commentsView.setVisibility(View.VISIBLE);
                commentsView.setText(String.valueOf(article.rank));
                commentsView.setOnClickListener(new CommentsClickAction(listener, article, 8));
            } else {
                commentsView.setVisibility(View.GONE);
            }
            if (commentsCaption != null) {
                String string = commentsCaption.getResources().getString(R.string.comments);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.comments)");
                Locale locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                // Lowercased in the default locale so case rules follow the device language, for
                // example Comments becomes comments.
                String lowerCase = string.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                commentsCaption.setText(lowerCase);
                commentsCaption.setVisibility(showComments && !displayOptions.hideCommentsCaption ? View.VISIBLE : View.GONE);
                commentsCaption.setOnClickListener(new com.braze.ui.inappmessage.factories.ClickListeners(commentsView, 21));
            }
        }
        TextView titleView = (TextView) view.findViewById(com.comscore.R.id.title);
        TextView descriptionView = (TextView) view.findViewById(R.id.description);
        View statusFrame = view.findViewById(R.id.status_frame);
        ImageView contextMenu = (ImageView) view.findViewById(R.id.image_contextMenu);
        if (contextMenu != null) {
            contextMenu.setOnClickListener(new ArticleMenuClickListener(listener, article, 0));
        }
        // With subscriptions on and showBookmark set, the status frame is hidden and the context
        // menu image becomes a bookmark icon. The subscriptions flag is read from the container on
        // each call.
        if (AppContainer.peekInstance().getSettings().subscriptions.enabled && displayOptions.showBookmark) {
            if (statusFrame != null) {
                statusFrame.setVisibility(View.GONE);
            }
            // An article counts as bookmarked when it has a legacyId or hasIds returns true.
            if (article.legacyId != null || article.hasIds()) {
                bookmarked = true;
            }
            if (contextMenu != null) {
                contextMenu.setImageResource(bookmarked ? R.drawable.ic_bookmark_filled : R.drawable.ic_bookmark);
                Context context = contextMenu.getContext();
                int colorRes = bookmarked ? R.color.pressreader_main_green : R.color.grey_light;
                int color = ContextCompat.getColor(context, colorRes);
                PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
                // SRC_IN tints only the icon's opaque pixels: green when bookmarked, light grey
                // otherwise.
                contextMenu.setColorFilter(new PorterDuffColorFilter(color, mode));
            }
        }
        String defaultSize = "0";
        if (titleView != null) {
            // The defaultTextSize tag, if it is a String, must hold an integer. A missing or
            // non-String tag is treated as 0, and text that is not a number makes parseInt throw.
            Object tag = titleView.getTag(R.id.defaultTextSize);
            String size;
            if (tag instanceof String) {
                size = (String) tag;
            } else {
                size = null;
            }
            int parseInt = Integer.parseInt(size == null ? "0" : size);
            if (parseInt > 0) {
                // The size follows the user's font scale.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextSizer.INSTANCE.getBaseSize() + parseInt);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                TextSizer textSizer = TextSizer.INSTANCE;
                // With no positive offset the title returns to the standard size set by TextSizer.
                TextSizer.resetTextSize(titleView);
            }
        }
        if (descriptionView != null) {
            Object tag = descriptionView.getTag(R.id.defaultTextSize);
            String size;
            if (tag instanceof String) {
                size = (String) tag;
            } else {
                size = null;
            }
            int parseInt = Integer.parseInt(size != null ? size : defaultSize);
            if (parseInt > 0) {
                // A positive tag scales the description through TextSizer. Zero or less applies
                // the default size instead.
                TextSizer.INSTANCE.setScaledTextSize(descriptionView, parseInt);
            } else {
                TextSizer textSizer = TextSizer.INSTANCE;
                TextSizer.applyDefaultSize(descriptionView);
            }
        }
        if (titleView != null) {
            // Added before the title text is set, so it fires on the layout that measures the new
            // title and can read that title's line count.
            titleView.addOnLayoutChangeListener(new LayoutChangeListener(titleView, descriptionView, view, statusFrame, contextMenu, article, maxLines));
        }
        if (titleView != null) {
            RichText titleText = article.getTitle(true);
            if (titleText != null) {
                String text = titleText.text;
                if (text != null) {
                    title = text;
                }
            }
            titleView.setText(title);
        }
        if (titleView != null) {
            // For example, a maxLines of 4 caps the title at 3 lines.
            titleView.setMaxLines(maxLines - 1);
        }
        ImageView imageView = (ImageView) view.findViewById(com.facebook.login.R.id.image);
        if (imageView != null && article.image != null) {
            // Clearing first stops a recycled card from showing the previous article's picture
            // while the new one loads.
            imageView.setImageDrawable(null);
            // The scaled URL is loaded first and fades in. If it fails, the unscaled URL is tried
            // with the same transformation.
            Glide.with(imageView).load(ImageUrls.getScaledUrl(null, article.image, 800)).apply(RequestOptions.bitmapTransform(new ImageTransformation()))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .error(Glide.with(imageView).load(ImageUrls.getUrl(null, article.image)).apply(RequestOptions.bitmapTransform(new ImageTransformation())))
                    .into(imageView);
        }
        TextView statusLine2 = (TextView) view.findViewById(R.id.status_line2);
        ArticleSource source = article.source;
        if (source != null) {
            Date date = source.getDate();
            if (date != null && statusLine2 != null) {
                ArticleViewHelper helper = INSTANCE;
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "view.context");
                // This runs after the issue branch, so a dated source always decides what
                // status_line2 finally shows.
                statusLine2.setText(helper.formatPostTime(context, date));
            }
        }
        ((ViewGroup) view).setOnClickListener(new com.braze.ui.widget.c_2(listener, article, 7));
    }

    /**
     * The icon height comes from feed_source_masthead_height. Captions and online devices get the
     * preview URL, others get the thumbnail URL, and the issue title is shown beside either one.
     */
    public final void loadIssueIcon(Issue issue, TextView textView, boolean forCaption) {
        Intrinsics.checkNotNullParameter(issue, "issue");
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "textView.context");
        String str = null;
        boolean isOnline = app.core.InterestCellBinder.isOnline();
        int dimensionPixelOffset = textView.getContext().getResources().getDimensionPixelOffset(R.dimen.feed_source_masthead_height);
        if (forCaption || isOnline) {
            str = issue.getPreviewUrl(dimensionPixelOffset);
        } else {
            str = issue.getThumbnailUrl(dimensionPixelOffset);
        }
        loadIcon(issue.getTitle(), str, textView);
    }

    /**
     * Loads a publication masthead through an asynchronous request. Without a white image id, only
     * the publication title is shown and any previous icon is cleared.
     */
    public final void loadMasthead(ko.a_2 subscriptions, Publication publication, TextView textView) {
        Intrinsics.checkNotNullParameter(subscriptions, "subscriptions");
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "textView.context");
        app.core.InterestCellBinder.isOnline();
        String str = null;
        MastheadInfo masthead = publication.masthead;
        if (masthead != null) {
            str = masthead.whiteImageId;
        }
        int dimensionPixelOffset = textView.getContext().getResources().getDimensionPixelOffset(R.dimen.feed_source_masthead_height);
        if (str != null) {
            // The URL lookup is asynchronous. Its result is handed to a DispatchingConsumer built
            // with the publication and text view, and errors go to SKIP_LOG.
            go.u_2 single = MastheadInfo.Companion.loadImageUrl(str, dimensionPixelOffset);
            DispatchingConsumer onLoaded = new DispatchingConsumer(publication, textView, 14);
            MixedEventConsumer onError = MixedEventConsumer.SKIP_LOG;
            no.g_2 observer = new no.g_2<>(onLoaded, onError);
            // The observer is also passed to subscriptions, tying it to the caller's subscription
            // container.
            single.d(observer);
            ((io.a_2) subscriptions).b(observer);
        } else {
            loadIcon(publication.title, null, textView);
        }
    }

    /**
     * Gives relative times for posts under a day old and a medium date otherwise.
     */
    public final String formatPostTime(Context context, Date date) {
        String str;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(date, "date");
        long time = date.getTime();
        // Whole minutes elapsed, truncated toward zero. A future date gives a negative count and
        // lands in the minutes branch.
        long minutes = (System.currentTimeMillis() - time) / 60000L;
        try {
            if (minutes < 1440L) {
                if (minutes < 60L) {
                    str = context.getResources().getString(R.string.minutes_ago, Long.valueOf(minutes));
                } else {
                    long hours = minutes / 60;
                    // Hours use integer division, so 150 minutes gives 2 hours. Exactly 1 hour
                    // uses the singular hour_ago string.
                    str = context.getResources().getString((int) hours == 1 ? R.string.hour_ago : R.string.hours_ago, Long.valueOf(hours));
                }
            } else {
                // 1440 minutes or more, one day, switches to the locale's medium date.
                str = DateFormat.getMediumDateFormat(context).format(Long.valueOf(time));
            }
            Intrinsics.checkNotNullExpressionValue(str, "{\n            if (hoursP…(postTimeStamp)\n        }");
        } catch (UnknownFormatConversionException e) {
            Timber.Forest forest = Timber.Forest;
            forest.tag("ArticleViewHelper");
            forest.d(e);
            str = "";
        }
        return str;
    }

    /**
     * Shows the text and, when there is an icon URL, an icon to its left.
     */
    public final void loadIcon(String str, String str2, TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        Context context = textView.getContext();
        if (str2 != null) {
            textView.setText(str);
            RequestBuilder request = Glide.with(context).asBitmap().load(str2);
            // The text is set before the bitmap arrives. IconTarget may blank it afterwards for
            // wide icons.
            request.into(new IconTarget(textView, context));
            return;
        }
        // Without a URL, any left-over compound drawables are removed so a recycled view drops its
        // old icon.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        textView.setText(str);
    }

    /**
     * Either highlights the keyword list, where the first entry is matched anywhere and the rest
     * as word prefixes, or, when the list is null or empty, every occurrence of searchPhrase.
     * maxLength only matters for the keyword list.
     */
    public final Spannable highlightSearch(Context context, String text, String searchPhrase, List<String> list, int maxLength) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(searchPhrase, "searchPhrase");
        int start = 0;
        // With no keywords and an empty phrase, the original text is returned unchanged, soft
        // hyphens included.
        if ((list == null || list.isEmpty()) && searchPhrase.length() == 0) {
            return new SpannableString(text);
        }
        // The mask keeps the RGB channels and caps alpha at 0x66. An opaque colour becomes about
        // 40 percent opaque, so the text stays readable beneath it.
        int color = ContextCompat.getColor(context, R.color.highlight_link) & 0x66ffffff;
        // Soft hyphens are dropped so they do not break matching
        String str = StringsKt.replace(text, "\u00ad", "", false);
        SpannableString spannable = new SpannableString(str);
        if (list != null && !list.isEmpty()) {
            if (maxLength > 0) {
                int size = kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10);
                ArrayList<Integer> positions = new ArrayList<>(size);
                Iterator<String> iterator = list.iterator();
                while (iterator.hasNext()) {
                    // Each keyword's first case-insensitive position is recorded. Keywords that
                    // are not found count as the text length, so they never win the minimum.
                    int index = StringsKt.indexOf(str, iterator.next(), 0, true);
                    if (index == -1) {
                        index = str.length();
                    }
                    positions.add(Integer.valueOf(index));
                }
                Integer firstPosition = (Integer) CollectionsKt.minOrNull(positions);
                int intValue;
                if (firstPosition != null) {
                    intValue = firstPosition;
                } else {
                    intValue = str.length();
                }
                int quarter = maxLength / 4;
                // Cut the start of the text so the first keyword stays visible
                if (intValue < str.length() && intValue > maxLength - quarter) {
                    StringBuilder builder = new StringBuilder().append('\u2026');
                    String substring = str.substring(intValue - maxLength + quarter);
                    Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
                    str = builder.append(substring).toString();
                    spannable = new SpannableString(str);
                }
            }
            String first = list.get(0);
            int index;
            // Literal, case-insensitive search for the first keyword. Each search resumes after
            // the previous match, so matches do not overlap.
            for (int from = 0; StringsKt.indexOf(str, first, from, true) >= 0; from = index + first.length()) {
                index = StringsKt.indexOf(str, first, from, true);
                // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge is not
                // highlighted.
                spannable.setSpan(new BackgroundColorSpan(color), index, first.length() + index, 33);
            }
            if (list.size() > 1) {
                // The remaining keywords are matched as word prefixes
                String pattern = "(?<=\\s|^)(?:" + CollectionsKt.joinToString(list.subList(1, list.size()), "|", "", "", -1, "...", PatternQuoter.INSTANCE) + ")\\w*";
                RegexOption option = RegexOption.IGNORE_CASE;
                Intrinsics.checkNotNullParameter(pattern, "pattern");
                Intrinsics.checkNotNullParameter(option, "option");
                int value = option.getValue();
                // Flag 2 is CASE_INSENSITIVE. UNICODE_CASE (0x40) is added so that letters outside
                // ASCII also match regardless of case.
                Pattern compiled = Pattern.compile(pattern, (value & 2) != 0 ? value | 0x40 : value);
                Intrinsics.checkNotNullExpressionValue(compiled, "compile(pattern, ensureUnicodeCase(option.value))");
                Regex regex = new Regex(compiled);
                if (str.length() < 0) {
                    String message = "Start index out of bounds: " + 0 + ", input length: " + str.length();
                    throw new IndexOutOfBoundsException(message);
                }
                gs.f findFirst = new gs.f(regex, str, 0);
                gs.g_2 nextFunction = gs.g_2.b;
                Intrinsics.checkNotNullParameter(nextFunction, "nextFunction");
                // All matches are collected into a list before any span is set. The scan starts at
                // index 0 of the possibly shortened text.
                Iterable iterable = kotlin.sequences.SequencesKt.toList(new GeneratorSequence<>(findFirst, nextFunction));
                int count = kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10);
                ArrayList results = new ArrayList<>(count);
                for (MatchResult match : (Iterable<MatchResult>) iterable) {
                    // A match's range end is inclusive, hence the +1 for the exclusive span end.
                    spannable.setSpan(new BackgroundColorSpan(color), match.getRange().getFirst(), match.getRange().getLast() + 1, 33);
                    results.add(Unit.INSTANCE);
                }
            }
        } else if (searchPhrase.length() > 0) {
            int index;
            // Without keywords, the whole phrase is highlighted case-insensitively, resuming after
            // each match.
            for (; StringsKt.indexOf(str, searchPhrase, start, true) >= 0; start = searchPhrase.length() + index) {
                index = StringsKt.indexOf(str, searchPhrase, start, true);
                spannable.setSpan(new BackgroundColorSpan(color), index, searchPhrase.length() + index, 33);
            }
        }
        return spannable;
    }
}
