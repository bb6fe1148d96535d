/*
 * Shows related articles as a horizontal row of cards inside storyListContainer, which every
 * constructor inflates. bindStories hides the view for a null or empty list. Otherwise it removes
 * old rows and inflates one row per article. Each row is sized from the available width, its
 * thumbnail is loaded with Glide, and its title, excerpt, meta line and text sizes are set before
 * the context menu and row click are wired. bindStoryClick is the overridable step for the row
 * click, and by default it attaches a StoryClickListener.
 */
package com.evsanor.pressreader.android.reading.nativeflow.views;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;

import com.bumptech.glide.Glide;

import java.util.List;

import app.article2.Article;
import app.layout.TextSizer;
import config.Config;
import app.article.ui.ArticleViewHelper;
import app.core.locator.AppContainer;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import urls.ArticleImageUrls;

import com.bumptech.glide.request.RequestOptions;

public class RelatedStoriesView extends FrameLayout {

    /**
     * Callbacks from the strip: a row click, and a context-menu click that also receives the
     * tapped menu view.
     */
    public interface OnRelatedStoryListener {
        void onStoryClicked(Article article);
        void onStoryContextMenuClicked(Article article, View view);
    }


    public static final int DEFAULT_VALUE = 0;

    public LinearLayout storyListContainer;

    public RelatedStoriesView(Context context) {
        super(context);
        initViews();
    }

    public RelatedStoriesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RelatedStoriesView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Must run before bindStories, which adds rows to the container found here.
     */
    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.article_homefeed_related_stories_view, this);
        storyListContainer = (LinearLayout)findViewById(R.id.related_stories_list);
    }

    /**
     * Casts this view's layout params to LinearLayout.LayoutParams, so the view must sit in a
     * LinearLayout. width is reduced by this view's horizontal margins before rows are sized.
     */
    public void bindStories(List<Article> articlez, int width, final OnRelatedStoryListener listener) {
        boolean hasData = articlez != null && articlez.size() > 0;
        setVisibility(hasData? View.VISIBLE : View.GONE);

        if (hasData) {
            storyListContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(storyListContainer.getContext());
            LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) getLayoutParams();
            int rightMargin = getResources().getDimensionPixelOffset(R.dimen.feed_related_spacing);

            width -= containerParams.leftMargin + containerParams.rightMargin;
            // With width 1000 and spacing 20, one or two stories give (1000 - 60) * 0.5 = 470.
            // More stories on a phone give 600 - 20 = 580, so the next card shows partly. More on
            // a tablet give 940 * 0.4 = 376. Negative results clamp to 0.
            int childWidth = articlez.size() <= 2
                    ? (int) ((width - rightMargin * 3) * 0.50)
                    : !Config.isTablet()
                        ? (int) (width * 0.6) - rightMargin
                        : (int) ((width - rightMargin * 3) * 0.4);
            childWidth = Math.max(0, childWidth);
            for (int i = 0; i < articlez.size(); ++i) {
                    final Article story = articlez.get(i);
                    View rowView = inflater.inflate(R.layout.article_homefeed_related_story, null);

                    TextView titleTextView = (TextView) rowView.findViewById(R.id.related_title);
                    TextView descriptionTextView = (TextView) rowView.findViewById(R.id.related_description);
                    TextView statusTextView = (TextView) rowView.findViewById(R.id.related_status);
                    TextView timeTextView = (TextView) rowView.findViewById(R.id.related_time);
                    Space labelSpace = rowView.findViewById(R.id.space);
                    View contextMenuView = rowView.findViewById(R.id.related_contextMenu);
                    ImageView img = (ImageView) rowView.findViewById(com.facebook.login.R.id.image);
                    if (img != null) {
                        // The article's first region, when it has any, overwrites story.region.
                        // With no regions, an existing region is kept.
                        if(!story.getAllRegions().isEmpty()) {
                            story.region  = story.getAllRegions().get(0);
                        }
                        if (story.region != null) {
                            img.setImageDrawable(null);
                        	// Loads an 800-wide center-cropped thumbnail with a cross-fade. If
                        	// that load fails, the full image for the same region is loaded
                        	// instead. With no region, the image is left as inflated.
                        	Glide.with(img)
                                .load(ArticleImageUrls.getThumbnailUrl(null, story.region, 800))
                                .apply(RequestOptions.bitmapTransform(new CenterCrop()))
                                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                                .error(Glide.with(img).load(ArticleImageUrls.getFullUrl(null, story.region)).apply(RequestOptions.bitmapTransform(new CenterCrop())))
                                .into(img);
                        }
                    }

                    TextSizer.INSTANCE.applyTitleSize(titleTextView);
                    if (descriptionTextView != null) {
                        // Description size is the user's font offset added to the base size, in
                        // sp.
                        descriptionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextSizer.INSTANCE.getFontSizeOffset() + TextSizer.BASE_FONT_SIZE);
                        // The Merriweather font is applied only when the settings flag is off.
                        if (!AppContainer.getInstance().config().settings.enabled) {
                            descriptionTextView.setTypeface(androidx.core.content.res.ResourcesCompat.getFont(descriptionTextView.getContext(), R.font.merriweather));
                        }
                    }
                    TextSizer.INSTANCE.applySmallSize(timeTextView);

                    titleTextView.setText(story.getTitle(true) != null ? story.getTitle(true).text : "");
                    // The meta line prefers the issue (icon and issue date), then the source (name
                    // and post time), and otherwise is cleared.
                    if (story.issue != null) {
                        if (statusTextView != null) {
                            ArticleViewHelper.INSTANCE.loadIssueIcon(story.issue, statusTextView, false);
                        }
                        if (timeTextView != null) {
                            timeTextView.setText(ArticleViewHelper.INSTANCE.formatIssueDate(getContext(), story.issue));
                        }
                    } else if (story.source != null) {
                        if (statusTextView != null) {
                            statusTextView.setText(story.source.getName());
                        }
                        if (timeTextView != null) {
                            timeTextView.setText(ArticleViewHelper.INSTANCE.formatPostTime(getContext(), story.source.getDate()));
                        }
                    } else {
                        if (statusTextView != null) {
                            statusTextView.setText(null);
                        }
                        timeTextView.setText(null);
                    }

                    // Measures the title at row width with the title view's paint to count its
                    // lines. For example, a three-line title leaves one description line, while
                    // four or more lines hide the description and show labelSpace instead.
                    StaticLayout titleLayout = new StaticLayout(
                            story.getTitle(true) != null ? story.getTitle(true).text : "",
                            titleTextView.getPaint(),
                            childWidth,
                            Layout.Alignment.ALIGN_NORMAL, 1, 1, true);

                    // Title and description share at most four lines
                    int maxDescriptionLines = 4 - titleLayout.getLineCount();
                    descriptionTextView.setVisibility(maxDescriptionLines > 0 ? View.VISIBLE : View.GONE);
                    labelSpace.setVisibility(maxDescriptionLines > 0 ? View.GONE: View.VISIBLE);

                    if (maxDescriptionLines > 0) {
                        descriptionTextView.setMaxLines(maxDescriptionLines);
                        descriptionTextView.setText(story.getExcerpt());
                    }

                    LinearLayout.LayoutParams rowParams =
                            new LinearLayout.LayoutParams(childWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                    // Spacing goes only between rows, so the last row has no right margin.
                    if (i < articlez.size() - 1) {
                        rowParams.rightMargin = rightMargin;
                    }
                    titleTextView.requestLayout();

                    // Rows are shifted right by a decreasing number of pixels: with three stories,
                    // 3, 2 and 1 px.
                    rowView.setTranslationX(articlez.size() - i);
                    storyListContainer.addView(rowView, rowParams);

                    if (contextMenuView != null) {
                        contextMenuView.setOnClickListener(v -> listener.onStoryContextMenuClicked(story, v));
                    }
                    // Subclasses can replace this step. The embedded variant leaves rows without a
                    // click listener.
                    bindStoryClick(listener, story, rowView);
            }
        }
    }

    public void bindStoryClick(OnRelatedStoryListener listener, Article story, View rowView) {
        rowView.setOnClickListener(new StoryClickListener(listener, story));
    }

}
