/*
 * Shows one article as a scrollable native reading screen: header image, title and source row,
 * body paragraphs with inline images, ads and embedded HTML, related stories, stats, comments and
 * votes. bindArticle drives each bind, in a fixed order: images, source state, header, body,
 * action buttons and translation. Access checks (needsLogin, isTextOnlyMode) read sourceState,
 * which loadSourceSection fills from four repositories through sourceLiveData, and they choose
 * between the full body and a one-paragraph preview with sign-in, paywall or retry buttons. A
 * translation swaps `article` for a translated copy, while originalArticle keeps the bound one so
 * restoreOriginalArticle can rebind it. Subscriptions are kept in separate holders grouped by
 * lifetime, and the owner must call release() to end them.
 */
package com.evsanor.pressreader.android.reading.nativeflow;

import kotlin.text.StringsKt;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.z_2;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.EventLiveDataSetter;
import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackDispatcher;
import com.evsanor.pressreader.android.core.analytics.customprofiles.UserProfileMapper;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.layout.ArticleSource;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.reading.nativeflow.comments.RawCommentsThreadView;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.nativeflow.views.RelatedStoriesView;
import com.evsanor.pressreader.android.reading.nativeflow.views.TagsPanel;
import com.evsanor.pressreader.android.reading.simple.ArticleGallery;
import com.evsanor.pressreader.android.reading.simple.ArticleImages;
import com.evsanor.pressreader.android.reading.simple.ArticleLayoutBase;
import com.evsanor.pressreader.android.view.ArticleText;
import com.evsanor.pressreader.android.view.AvatarView;
import com.evsanor.pressreader.android.view.ParallaxOverScrollView;
import com.evsanor.pressreader.android.view.ParallaxScrollView;

import actions.ArticleActions;
import actions.ArticleLoadErrorHandler;

import app.ads.AdManager;
import ad.AdPlacement;
import ad.Advertisement;

import app.ads.AdvertisementViewBuilder;

import articles.ArticleCacheWriter;
import app.api.ArticleRequests;

import app.reading.articlepopup.EmptyIntegerPairAction;
import app.reading.articlepopup.ArticleImagesListener;
import app.reading.articlepopup.ArticleDetailsConsumer;
import app.reading.articlepopup.ArticleTranslationHost;
import app.reading.articlepopup.ArticleViewMode;
import articleview.PurchaseCallback;
import app.reading.articlepopup.ArticleImageTarget;

import app.bus.EventBus;

import config.Config;

import coordinator.ToolbarCoordinator;

import app.config.DispatchingConsumer;

import events.ProfileEvent;
import app.events.ServiceEventX;

import extensions.Extensions;

import app.article.ui.ArticleViewHelper;

import functions.CoordinatorScrollListener;
import functions.ServiceEventFilter;
import functions.ServiceUpdateFilter;
import functions.SourceStateCombiner;

import gallery.GalleryAdapter;

import com.evsanor.pressreader.android.reading.nativeflow.DoubleTapGestureListener;
import gestures.ToolbarBehavior;


import handlers.FontSizeObserver;
import handlers.SourceStateObserver;

import layout.ArticleLayoutManager;
import helpers.Cancellable;
import app.layout.TextSizer;

import app.glide.GlideRegistryModule;

import imaging.ImageHelper;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import links.LinkHelper;

import app.payment.ResultConsumer;

import app.core.locator.AppContainer;

import logging.Logger;

import app.article2.Article;
import app.article2.ArticleRegion;
import app.article2.Image;
import app.article2.LinkRelation;
import app.article2.RelatedLink;
import app.article2.MediaArticle;
import app.article2.PageSize;
import app.article2.RichText;

import app.navigation2.AppNavigator;

import observers.ProfileEventObserver;

import app.bundles.MappingFunction;

import com.android.billingclient.api.Purchase;

import readingmap.ReadingMapHelper;
import readingmap.ReadingMapSession;

import repositories.BundleRepository;
import app.util.ErrorMapper;

import services.CommentsAvailability;
import app.billing.PurchaseFlow;
import app.core.Resource;
import app.core.ServiceReachability;
import app.bundles.SubscriptionStatus;
import app.core.NotificationHelper;

import config.AppConfiguration;

import social.Profile;
import profile.ProfileResponse;

import sources.SourceRepository;
import sources.SubscriptionRepository;

import app.translation.TranslationSource;
import states.ReadingStateRegistry;

import text.ArticleTextListener;

import readingstats.ReadingMapSnapshot;
import readingstats.ProfileTracker;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import app.resources.TranslationLanguages;

import tuples.Quadruple;

import urls.ArticleImageUrls;

public class ArticleDetailsView extends ArticleLayoutBase implements ArticleTranslationHost {
    /**
     * 0x1A000000 is black at alpha 0x1A, that is 26 of 255 or about 10%. setImageTint draws it
     * over the header image with SRC_OVER, which darkens the image slightly without hiding it.
     */
    public static final ColorDrawable overlayTint;
    /**
     * Width cap for body images and related stories: 630 dp turned into pixels once, when the
     * class loads. For example it is 1260 px at density 2.0. Config.density must already be set at
     * that point, because the value is never recomputed.
     */
    public static final int articleMaxWidth;
    /**
     * The vertical offset that bindArticle scrolls to, so each newly bound article starts at its
     * top.
     */
    private static final int SCROLL_TOP_POSITION = 0;

    static {
        new ColorDrawable(Integer.MIN_VALUE);
        overlayTint = new ColorDrawable(0x1A000000);
        articleMaxWidth = (int) (630 * Config.density);
    }

    public Service service;
    /**
     * Created by initVoteView for the current article. release() calls d() on its disposables.
     */
    public Cancellable voteController;
    /**
     * Set by bindArticle or setMode. SmartFlow relaxes the login rule, changes the text-only rule
     * and hides the source row when there is no byline.
     */
    public ArticleViewMode displayMode;
    /**
     * bindFollowButton hides the follow button while this is null, and also when it describes the
     * user's own profile or a private one.
     */
    public ProfileResponse followState;
    /**
     * A null value means the original article is shown, and getTranslatedLanguageIso then returns
     * null.
     */
    public TranslationLanguages.Language translatedLanguage;
    public AdvertisementViewBuilder adViewFactory;
    public BundleRepository bundleRepo;
    public SourceRepository articleSourceRepo;
    public SubscriptionRepository subscriptionRepo;
    public ReadingMapSession readingMapSession;
    public AdManager adsManager;
    public ReadingStateRegistry readingStates;
    public Dialog galleryDialog;
    /**
     * Most click handlers call this without a null check, so it must be set before the view is
     * bound and tapped. closeArticle is the only caller that tolerates null.
     */
    public ArticleDetailsListener listener;
    /**
     * getReadingMapMaxScroll returns this fallback until the scroll content has a measured height.
     */
    public int maxScroll;
    public RawCommentsThreadView commentsView;
    public final CommentsPanel commentsPanel = new CommentsPanel(this);
    /**
     * Holds the regions of the current article that have not been placed inline or as the header.
     * bindArticle and restoreOriginalArticle rebuild it from getAllRegions(). bindBody and
     * removeInlineImage remove entries from it, and articleImages receives what remains.
     */
    public ArrayList imageList;
    /**
     * A null value tells bindBody to choose the inline images again. Once chosen, the same list is
     * reused by later bindBody calls on the same article.
     */
    public ArrayList inlineImages;
    /**
     * Holds only the views built for article.externalImages. release() clears their Glide loads.
     */
    public LinkedList loadedImageViews;
    /**
     * Holds every inline and external image view of the current body. The double-tap detector
     * reads it to ignore taps that land on images.
     */
    public ArrayList imageViews;
    public PurchaseFlow purchaseFlow;
    public String explicitHashtag;
    public String nativeAd;
    /**
     * Holds the article exactly as passed to bindArticle. The article field may later point at a
     * translated copy, and restoreOriginalArticle switches back to this one.
     */
    public Article originalArticle;
    /**
     * Holds the image that prepareImages chose for the bound article. restoreOriginalArticle makes
     * it the active image again.
     */
    public ArticleRegion originalImage;
    /**
     * fetchArticle sets this to true. updateActionButtons shows the progress view from it only
     * when full text is allowed and no login is needed.
     */
    public boolean isLoading = false;
    /**
     * Subscriptions are grouped by lifetime. The fetch, translation and source holders get d()
     * before each new request, and the attach holder gets it on each attach. The lifecycle holder
     * is reached only by release(), which calls d() on all five.
     */
    public final io.a_2 fetchDisposables = new io.a_2();
    public final io.a_2 translationDisposables = new io.a_2();
    public final io.a_2 lifecycleDisposables = new io.a_2();
    public final io.a_2 sourceDisposables = new io.a_2();
    public final io.a_2 attachDisposables = new io.a_2();
    /**
     * When the newspaperHashtags setting is on, this flag lets bindHashtag show a tag even if
     * general hashtags are off.
     */
    public boolean newspaperMode = false;
    /**
     * Keyed by a kotlin.Pair of the article id and a language code. loadTranslation reads it to
     * report an earlier result to the listener straight away.
     */
    public final HashMap translationCache = new HashMap<>();
    /**
     * Every touch reaches this detector through dispatchTouchEvent. A double tap closes the
     * article when the resource flag article_close_on_double_tap is true. It does not close when
     * the gesture's down event landed on the header image, any view in imageViews, or the vote
     * row.
     */
    public final DoubleTapGestureListener doubleTapDetector = new DoubleTapGestureListener() {
        // True when the latest down event hit a protected view. It is reset on every down, so only
        // the current gesture counts.
        private boolean consumed;
        // A single Rect is reused by every hit test instead of allocating one per touch.
        private final Rect hitRect = new Rect();

        @Override
        public final void onDoubleTap() {
            if (getContext().getResources().getBoolean(R.bool.article_close_on_double_tap) && !consumed) {
                ArticleDetailsView.this.closeArticle();
            }
        }

        @Override
        public final void onDown(MotionEvent event) {
            // reset on each new action
            consumed = false;

            // Checks run in this order and stop at the first hit: header image, then inline and
            // external images, then the vote row. Any hit sets consumed.
            if (headerImage != null && hitTest(headerImage, event)) {
                return;
            }

            if (imageViews != null) {
                for (Object o : imageViews) {
                    if (hitTest((View) o, event)) {
                        return;
                    }
                }
            }

            View voteView = findViewById(R.id.vote_root_view);
            if (voteView != null) {
                // The result is ignored because nothing follows this call. It matters only for
                // setting consumed.
                hitTest(voteView, event);
            }
        }

        @Override
        public final void onSingleTap() {
        }

        private boolean hitTest(View view, MotionEvent event) {
            // getGlobalVisibleRect gives the view's visible area in window coordinates, but the
            // event's x and y are relative to this view, so this view's window position is added
            // to the touch point. Example: with this view at window (0, 200), a touch at (50, 30)
            // is tested as (50, 230).
            view.getGlobalVisibleRect(hitRect);
            int[] origin = new int[2];
            ArticleDetailsView.this.getLocationInWindow(origin);
            if (hitRect.contains((int) event.getX() + origin[0], (int) event.getY() + origin[1])) {
                consumed = true;
                return true;
            } else {
                return false;
            }
        }
    };
    /**
     * True when the bound article has a Continuation link. The read-more button can only become
     * visible then.
     */
    public boolean hasContinuation = false;
    /**
     * All three LiveData fields are observed in the constructor with the caller's lifecycle owner,
     * so values reach their observers only while that owner is active.
     */
    public final androidx.lifecycle.MutableLiveData<ProfileEvent> profileLiveData = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<TextSizer.FontSizeEvent> fontSizeLiveData = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<Resource<Quadruple<Profile, List<Purchase>, List<Bundle>, SubscriptionStatus>>> sourceLiveData = new androidx.lifecycle.MutableLiveData<>();
    /**
     * Quadruple members are profile, purchases, bundles and subscription status, in that order.
     * isPaid, isSharedWithUser and hasPremiumUser all return false while its data is null.
     */
    public Resource<Quadruple<Profile, List<Purchase>, List<Bundle>, SubscriptionStatus>> sourceState;
    public final AppConfiguration appSettings;
    public final ServiceReachability serviceReachability;
    public final NotificationHelper userNotification;
    public final AppNavigator pageController;
    /**
     * bindArticle gives this tracker a new snapshot and starts it. release() stops it.
     */
    public final ReadingMapHelper viewTracker;

    public View scrollContainer;
    public ImageView headerImage;
    public final ImageView toolbarTintImage;
    public TextView title;
    public TextView titleOnImage;
    public TagsPanel tagsPanel;
    public final TextView hashtag;
    public final TextView hashtagOnImage;
    public final TextView copyright;
    public ArticleText articleText;
    public final View progressView;
    public final View signInButton;
    public final View paywallButton;
    public final View tryAgainButton;
    public final Button readMoreButton;
    public ArticleImages articleImages;
    public final View postAuthor;
    public final AvatarView postAuthorAvatar;
    public final TextView postAuthorTitle;
    public final TextView postAuthorDate;
    public View sourceView;
    public TextView sourceByline;
    public final TextView sourceTitle;
    public final TextView postAuthorFollow;
    public TextView subTitle;
    public final TextView articleTitle;
    public final TextView articleTitleImage;
    public final TextView statsMore;
    public final View statsMoreParent;
    public final TextView statsComments;
    public final View statsCommentsParent;
    public final View statsSeparator;
    public final View statsContainer;
    public final TranslationBadgeView translationBadge;
    public LinearLayout contentLayout;
    public final Toolbar toolbar;
    public final View headerContainer;
    public View translationDisclaimer;
    public final RelatedStoriesView relatedStories;

    /**
     * Host callbacks. For these events the view only forwards to the host and does none of the
     * navigation itself.
     */
    public interface ArticleDetailsListener {
        void onRelatedStoryClick(Article article);

        void onSignIn(Article article);

        void onSectionClick(HomeFeedSection section);

        void onPaywall(Article article);

        void onTranslationChanged(Resource<Boolean> articleState, Article article);

        void onTranslationInfoClick();

        void onTranslationBadgeClick();

        void onClose();

        void onCommentsClick();

        void onLoginRequired(Article article);

        void onArticleClick(Article article, int x, int y, View view);

        void onMoreArticlesClick();

        void onRefresh();

        void onRetry();

        void onRelatedStoryMenu(Article article, int x, int y, View anchor);
    }

    public ArticleDetailsView(Context context, AttributeSet attrs, Toolbar toolbar, View headerContainer, LifecycleOwner lifecycle) {
        super(context, attrs);

        // Fails fast if the app container is missing, before any service is looked up from it.
        Objects.requireNonNull(AppContainer.get());
        z_2.l.injectArticleDetails(this);
        // Starting as Stale makes every access check treat the source data as not yet loaded until
        // loadSourceSection delivers it.
        sourceState = new Resource.Stale<>();
        this.appSettings = AppContainer.get().getConfiguration();
        this.serviceReachability = AppContainer.get().getReachability();
        this.userNotification = AppContainer.get().getNotificationHelper();
        this.pageController = AppContainer.get().getPageController();
        // readingMapSession is read here, after the injection call above, so the tracker receives
        // the field's value as it stands after that call. Moving this line above the injection
        // would change what it receives.
        this.viewTracker = new ReadingMapHelper(new ProfileTracker("Articles", 1), readingMapSession);

        // getLayoutId() can be overridden and runs while the object is still being constructed, so
        // an override must not rely on its own class's fields. Inflating through wrapContext gives
        // every inflated view the DayNight base theme.
        LayoutInflater.from(wrapContext(context)).inflate(getLayoutId(), this);
        findViewById(R.id.details_tint);

        scrollContainer = findViewById(R.id.scroll_container);
        headerImage = (ImageView) findViewById(com.facebook.login.R.id.image);
        toolbarTintImage = (ImageView) findViewById(R.id.image_toolbar_tint);
        title = (TextView) findViewById(com.comscore.R.id.title);
        titleOnImage = (TextView) findViewById(R.id.title_onimage);
        tagsPanel = (TagsPanel) findViewById(R.id.tags_panel);
        // When the host passes a toolbar, the hashtag and both toolbar title views are looked up
        // inside that toolbar instead of in the inflated layout.
        hashtag = (TextView) (toolbar == null ? findViewById(R.id.hashtag) : toolbar.findViewById(R.id.hashtag));
        hashtagOnImage = (TextView) findViewById(R.id.hashtag_onimage);
        copyright = (TextView) findViewById(R.id.copyright);
        articleText = (ArticleText) findViewById(com.comscore.R.id.text);
        progressView = findViewById(R.id.progress);
        signInButton = findViewById(R.id.sign_in_button);
        paywallButton = findViewById(R.id.paywall_button);
        tryAgainButton = findViewById(R.id.try_again_button);
        readMoreButton = (Button) findViewById(R.id.read_more_button);
        articleImages = (ArticleImages) findViewById(R.id.articleImages);

        postAuthor = findViewById(R.id.post_author);
        postAuthorAvatar = (AvatarView) findViewById(R.id.post_author_avatar);
        postAuthorTitle = (TextView) findViewById(R.id.post_author_title);
        postAuthorDate = (TextView) findViewById(R.id.post_author_date);

        sourceView = findViewById(R.id.source);
        sourceByline = (TextView) findViewById(R.id.source_byline);
        sourceTitle = (TextView) findViewById(R.id.source_title);
        postAuthorFollow = (TextView) findViewById(R.id.post_author_follow);
        subTitle = (TextView) findViewById(R.id.subTitle);

        articleTitle = (TextView) (toolbar == null ? findViewById(R.id.article_title) : toolbar.findViewById(R.id.article_title));
        articleTitleImage = (TextView) (toolbar == null ? findViewById(R.id.article_title_img) : toolbar.findViewById(R.id.article_title_img));

        statsMore = (TextView) findViewById(R.id.stats_more);
        statsMoreParent = findViewById(R.id.stats_more_parent);
        statsComments = (TextView) findViewById(R.id.stats_comments);
        statsCommentsParent = findViewById(R.id.stats_comments_parent);
        statsSeparator = findViewById(R.id.stats_separ);
        statsContainer = findViewById(R.id.stats_container);
        translationBadge = (TranslationBadgeView) findViewById(R.id.article_translation_badge_view);

        // title and subTitle are sized without checks. The other views are sized only when the
        // layout contains them.
        TextSizer sizer = TextSizer.INSTANCE;
        sizer.applyTextSize(title, subTitle, null);
        if (titleOnImage != null) {
            sizer.applyTitleOnImageSize(titleOnImage);
        }
        if (sourceByline != null) {
            sizer.applySmallSize(sourceByline);
        }
        if (sourceTitle != null) {
            sizer.applyQuoteSize(sourceTitle);
        }
        if (copyright != null) {
            sizer.applySmallSize(copyright);
        }

        contentLayout = (LinearLayout) findViewById(R.id.article_content);

        articleImages.setListener(new ArticleImagesListener(this));
        applyFontSizes();

        this.toolbar = toolbar == null ? (Toolbar) findViewById(R.id.toolbar) : toolbar;
        this.headerContainer = headerContainer;

        // isPopupLayout can also be overridden and is called during construction. Popup layouts
        // get a close icon and full screens get a back arrow, and both close through closeArticle.
        if (isPopupLayout()) {
            this.toolbar.setNavigationIcon(R.drawable.ic_close);
        } else {
            this.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        }

        this.toolbar.setNavigationOnClickListener((view) -> {
            this.closeArticle();
        });

        translationDisclaimer = findViewById(R.id.translation_disclaimer);
        relatedStories = (RelatedStoriesView) findViewById(R.id.related_stories);

        // translationDisclaimer is dereferenced without a check, so every layout must include it.
        // Tapping "show original" rebinds the original article and reports a Loading resource to
        // the listener.
        TextView showOriginal = (TextView) translationDisclaimer.findViewById(R.id.tv_show_original);
        showOriginal.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        showOriginal.setOnClickListener(view -> {
            restoreOriginalArticle();
            listener.onTranslationChanged(new Resource.Loading<>(), article);
        });

        signInButton.setOnClickListener((v) -> this.listener.onSignIn(article));
        // Try again refetches with silent set to false, so the progress view shows. The paywall
        // button goes through the three-way choice in openPaywall.
        tryAgainButton.setOnClickListener((v) -> this.fetchArticle(false));
        paywallButton.setOnClickListener((v) -> openPaywall(this));

        translationDisclaimer.findViewById(R.id.iv_translated_info).setOnClickListener((v) -> listener.onTranslationInfoClick());

        // These observers are tied to the lifecycle owner given to the constructor, not to window
        // attachment. They keep working while the view is detached, for as long as that owner
        // lives.
        profileLiveData.observe(lifecycle, new ProfileEventObserver(this, 16));
        fontSizeLiveData.observe(lifecycle, new FontSizeObserver(this, 11));
        sourceLiveData.observe(lifecycle, new SourceStateObserver(this, 9));

        // When the setting is on, hyphenation is turned off for the title views. createStyledText
        // and inline image captions follow the same setting.
        if (AppContainer.get().getConfiguration().reading.disableHyphenation) {
            articleTitle.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
            subTitle.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
            title.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
        }

        // Constructor subscriptions go to lifecycleDisposables and end only in release().
        lifecycleDisposables.b(EventBus.INSTANCE.listen(ProfileEvent.class).j(ho.a_2.a()).k(new ArticleActions(profileLiveData, 4)));
        // Service events pass ServiceEventFilter before they reach ArticleDetailsConsumer.
        // onAttachedToWindow adds a separate service subscription that uses ServiceUpdateFilter.
        lifecycleDisposables.b(new po.k_2<>(EventBus.INSTANCE.listen(ServiceEventX.class), ServiceEventFilter.INSTANCE)
                .j(ho.a_2.a()).k(new ArticleDetailsConsumer(this, 0)));
    }

    /**
     * Picks one of three outcomes, checked in order. Because && binds tighter than ||,
     * isPaywalled() alone is enough for the first branch, which opens payment options with the
     * profile's cids; that branch reads sourceState data, so the source section must have loaded.
     * Next, a sign-in-first setup opens sign-in. Otherwise a purchase flow starts for the
     * article's issue cid.
     */
    public static void openPaywall(ArticleDetailsView view) {
        if (view.requiresSubscription() && view.canSeeMore() || view.isPaywalled()) {
            ArrayList cids = view.sourceState.getData().first.cids;
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putStringArrayList("cids", new ArrayList<>(cids));
            view.getPageController().openPaymentOptions(view.getDialogRouter(), bundle);
        } else if (view.appSettings.user.signInFirst) {
            view.getPageController().openSignIn(view.getDialogRouter());
        } else {
            (view.purchaseFlow = AppContainer.get().createPurchaseFlow(AppNavigator.findActivity(view.getContext())))
                    .setup(view.article.issue.getCid(), view.service);
            PurchaseFlow flow = view.purchaseFlow;
            flow.options.showBundles = true;
            flow.onComplete = new ArticleImagesListener(view);
            flow.autoClose = true;
            flow.onCancel = new ArticleActions(view, 12);
            flow.onPurchase = new PurchaseCallback(view);
            flow.start();
        }
    }

    /**
     * Uses the issue date when the article belongs to an issue and the source's date otherwise,
     * both formatted with date_format_2 in the default locale. article.source must be non-null
     * when issue is null.
     */
    private String getDate() {
        String format = getResources().getString(R.string.date_format_2);
        Article current = article;
        if (current.issue != null) {
            return current.issue.formatDate(format, Locale.getDefault());
        } else {
            return current.source.getFormattedDate(format, Locale.getDefault());
        }
    }

    /**
     * Measures the visible frame of the activity window, which leaves out the system bars. That
     * frame reads 0 before the window has laid out, and the full display height from the display
     * metrics is used instead.
     */
    private int getImageMaxHeight() {
        Rect displayFrame = new Rect();
        AppNavigator.findActivity(getContext()).getWindow().getDecorView().getWindowVisibleDisplayFrame(displayFrame);
        int height = displayFrame.height();
        if (height == 0) {
            height = getResources().getDisplayMetrics().heightPixels;
        }
        return height;
    }

    /**
     * bindHeader sets 22 dp when the source title shows text and 0 once a masthead bitmap or logo
     * replaces the text. The call does nothing when the layout has no source title.
     */
    private void setSourceTitleMargin(int topMargin) {
        if (sourceTitle != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sourceTitle.getLayoutParams();
            params.topMargin = topMargin;
            sourceTitle.setLayoutParams(params);
        }
    }

    /**
     * True for any article that has a source while the paywall setting is on, whether or not the
     * user has paid. isPaywalled adds the not-paid check.
     */
    public final boolean isLimitedPreview() {
        return hasArticle() && appSettings.article.paywall;
    }

    /**
     * First reports progress to the listener, then records the language, then calls d() on
     * translationDisposables so only the newest translation request stays attached. A translated
     * copy found in ArticleRequests.articleCache is reused. Otherwise articles/GetArticle is
     * called and the first article is parsed from the response. Both result handlers receive the
     * language.
     */
    @Override
    public final void loadTranslation(TranslationLanguages.Language language) {
        Article original = originalArticle;
        if (original != null && !original.isPartial && original.issueId.equals(language.code)) {
            restoreOriginalArticle();
            listener.onTranslationChanged(new Resource.Loading<>(), article);
            return;
        }

        // The key pairs the article id with the language code. A cached resource is passed on as
        // is only when its data is true; a missing entry, or data that is not true, is reported as
        // Stale.
        Resource cached = (Resource) translationCache.get(new kotlin.Pair<>(article.getId(), language.code));
        if (cached != null && (Boolean) cached.getData()) {
            listener.onTranslationChanged(cached, article);
        } else {
            listener.onTranslationChanged(new Resource.Stale<>(), article);
        }
        // This is set before the request finishes, so getTranslatedLanguageIso already returns the
        // new code while it loads.
        translatedLanguage = language;

        translationDisposables.d();
        io.a_2 disposables = translationDisposables;
        Service localService = service;
        String articleId = String.valueOf(article.getId());
        String languageCode = language.code;
        // cached?
        go.u_2 request = null;
        // A translation already fetched for this article and language is reused from
        // ArticleRequests.articleCache instead of asking the server again.
        for (Object item : ArticleRequests.articleCache) {
            ArticleRequests.ArticleKey cachedArticle = (ArticleRequests.ArticleKey) item;
            if (cachedArticle.articleId.equals(languageCode) && cachedArticle.article.getId().equals(articleId)) {
                request = go.u_2.s(cachedArticle.article);
                break;
            }
        }
        if (request == null) {
            // The article id goes in key and the target code in lng; options "1" and
            // useContentProxy "true" are sent as given.
            ApiRequest apiRequest = new ApiRequest(localService, "articles/GetArticle");
            apiRequest.addParam("key", articleId);
            apiRequest.addParam("options", "1");
            apiRequest.addParam("lng", languageCode);
            apiRequest.addParam("useContentProxy", "true");
            go.u_2 response = apiRequest.execute().u(cp.a_2.b);
            request = new to.k_2<>(new to.r<>(response, MappingFunction.PARSE_FIRST_ARTICLE), new ArticleCacheWriter(languageCode, 0));
        }

        go.u_2 mainThreadRequest = request.u(ho.a_2.a());
        no.g_2 observer = new no.g_2<>(new app.bundles.ResultConsumer(this, language, 8), new DispatchingConsumer(this, language, 12));
        mainThreadRequest.d(observer);
        // Adding the observer to translationDisposables lets restoreOriginalArticle and release
        // reach this request.
        disposables.b(observer);
    }

    public final boolean isPaywalled() {
        return hasArticle() && appSettings.article.paywall && !isPaid();
    }

    /**
     * Reads only configuration and hasArticle(). What the user actually owns is checked elsewhere,
     * through sourceState.
     */
    public final boolean requiresSubscription() {
        return hasArticle() && appSettings.article.access == AppConfiguration.AccessType.RequiresSubscription;
    }

    /**
     * Decides whether bindBody shows only a preview paragraph. In SmartFlow mode that happens
     * exactly when the article lacks full text. Bookmarks and other collections add subscription
     * rules on top, and those rules depend on sourceState having loaded successfully.
     */
    public final boolean isTextOnlyMode() {
        if (displayMode == ArticleViewMode.SmartFlow) {
            return !article.hasFullText();
        } else if (appSettings.layout.collectionType == AppConfiguration.CollectionType.Bookmarks) {
            // Example: in Bookmarks, with requiresSubscription and canSeeMore both true, a Loading
            // sourceState keeps textOnly true. Once the state succeeds with a subscription in its
            // fourth member, the method returns false.
            if (requiresSubscription() && (canSeeMore() || isLimitedPreview())) {
                boolean textOnly = true;
                if (Extensions.isSuccess(sourceState)) {
                    if (isLimitedPreview() && isPaid() || requiresSubscription()
                            && (sourceState.getData() == null ? false : Extensions.hasSubscription(sourceState.getData().fourth))) {
                        return false;
                    }
                    if (canSeeMore() && (hasPremiumUser() || isSharedWithUser())) {
                        textOnly = false;
                    }
                }
                return textOnly;
            }

            return !article.hasFullText();
        } else if (requiresSubscription() && canSeeMore() || isLimitedPreview()) {
            return !(Extensions.isSuccess(sourceState) && (hasPremiumUser() || isSharedWithUser() || isPaid()));
        }

        return !article.hasFullText();
    }

    /**
     * A null image is ignored, and no second dialog opens while one is showing. indexOf returns -1
     * for an image not in article.getAllRegions().
     */
    public final void showImageGallery(ArticleRegion image) {
        if (image != null) {
            if (galleryDialog == null || !galleryDialog.isShowing()) {
                galleryDialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar);
                ArticleGallery gallery = new ArticleGallery(getContext(), null);
                galleryDialog.setContentView(gallery);
                // The gallery's onDispose runs however the dialog is dismissed, so its resources
                // end with the dialog.
                galleryDialog.setOnDismissListener(dialog -> gallery.onDispose());

                List<ArticleRegion> items = article.getAllRegions();
                gallery.setAdapter(new GalleryAdapter(gallery, items, imageSource));
                gallery.setCurrentItem(((ArrayList) items).indexOf(image));
                galleryDialog.show();
            }
        }
    }

    public final void onBlockClick(app.article.ArticleBlock block) {
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when getContext() is not an Activity
        // context. Whichever app handles ACTION_VIEW for the block's URL opens it.
        getContext().startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(block.url))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public final void openLink(Image image) {
        getContext().startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(image.url))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public final void bindHeader() {
        if (article.getTitle(true) != null && article.getTitle(true).text != null && !TextUtils.isEmpty(article.getTitle(true).text)) {
            bindTitle();
        } else {
            title.setVisibility(GONE);
            titleOnImage.setVisibility(View.GONE);
        }

        if (article.subtitle != null && article.subtitle.text != null && !TextUtils.isEmpty(article.subtitle.text)) {
            Spannable text = formatText(article.subtitle.text);
            subTitle.setText(text);
            subTitle.setVisibility(View.VISIBLE);
        } else {
            subTitle.setVisibility(View.GONE);
        }

        // The 22 dp default is applied on every bind, and only the image branches below reset it
        // to 0. A later bind that shows text therefore gets its spacing back.
        setSourceTitleMargin((int) (22 * Config.density));

        boolean sourceForPosts = appSettings.article.sourceForPosts;
        // The source row is hidden when the article has no issue and posts show no source, or have
        // none. It is also hidden in SmartFlow mode when there is no byline.
        if (article.issue == null && (!sourceForPosts || article.source == null)) {
            sourceView.setVisibility(View.GONE);
        } else if (!hasSourceByline() && displayMode == ArticleViewMode.SmartFlow) {
            sourceView.setVisibility(View.GONE);
        } else {
            if (sourceView != null) {
                sourceView.setVisibility(View.VISIBLE);
            }

            if (sourceByline != null) {
                if (hasSourceByline()) {
                    // The row reads as the byline text, a space, the middle dot U+00B7, a space,
                    // and then the getDate() result.
                    String value = article.byline.text + " \u00b7 " + getDate();
                    sourceByline.setText(value);
                    LinkHelper.apply(sourceByline);
                } else {
                    sourceByline.setText(getDate());
                }
            }

            // The title or masthead is set only when no source card is shown and the layout's
            // source title is visible. Compound drawables are cleared first, so a masthead from an
            // earlier article does not linger.
            if (!showsSourceCard() && sourceTitle != null && sourceTitle.getVisibility() == View.VISIBLE) {
                sourceTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                if (article.issue != null) {
                    sourceTitle.setText(article.issue.getTitle());
                } else {
                    sourceTitle.setText(article.source.getName());
                }

                if (!showsSourceBanner() && article.issue != null) {
                    // A masthead file on disk takes priority over the network thumbnail. If
                    // decoding fails, the error is logged and the text title stays.
                    if (article.issue.getNewspaper() != null && article.issue.getNewspaper().getMastheadFile().exists()) {
                        try {
                            Bitmap img = BitmapFactory.decodeFile(article.issue.getNewspaper().getMastheadFile().getAbsolutePath());
                            sourceTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                                    new BitmapDrawable(articleTitle.getResources(), img));
                            sourceTitle.setText(null);
                            setSourceTitleMargin(0);
                        } catch (Throwable e) {
                            Logger.error(e);
                        }
                    } else if (article.issue.hasThumbnail()) {
                        // Requests a thumbnail 24 dp tall and delivers it to ArticleImageTarget as
                        // a bitmap.
                        int h = (int) (24 * Config.density);
                        String imageUrl = article.issue.getThumbnailUrl(h);
                        com.bumptech.glide.RequestBuilder<Bitmap> bitmap = com.bumptech.glide.Glide.with(articleTitle.getContext()).asBitmap().load(imageUrl);
                        bitmap.into(new ArticleImageTarget(this));
                    }
                } else {
                    // This branch runs when a banner is shown or the article has no issue.
                    // mutate() gives the drawable its own state, so tinting it with the theme's
                    // colorPrimary does not tint other drawables loaded from logo_toolbar.
                    Drawable logo = getResources().getDrawable(R.drawable.logo_toolbar).mutate();
                    TypedValue tv = new TypedValue();
                    getContext().getTheme().resolveAttribute(com.facebook.login.R.attr.colorPrimary, tv, true);
                    androidx.core.graphics.drawable.DrawableCompat.setTint(logo, tv.data);
                    sourceTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, logo);
                    sourceTitle.setText(null);
                    setSourceTitleMargin(0);
                }
            }
        }

        if (tagsPanel != null) {
            // The tags panel is hidden when the article has no tags, but it always receives the
            // listener and the list.
            int visibility = article.tags.size() == 0 ? GONE : VISIBLE;
            tagsPanel.setClickable(true);
            tagsPanel.setListener(new CallbackDispatcher(this, 12));
            tagsPanel.setTags(article.tags);
            tagsPanel.setVisibility(visibility);
        }

        if (article.copyright != null && !TextUtils.isEmpty(article.copyright.text)) {
            copyright.setText(article.copyright.text);
            copyright.setVisibility(View.VISIBLE);
            LinkHelper.apply(copyright);
        } else {
            copyright.setVisibility(View.GONE);
        }
    }

    public final void bindBody() {
        // Example: an articleMaxWidth of 1260 px at density 2.0 and a 1080 px display give a 1080
        // px image width. Popup layouts use the popup width dimension instead.
        int maxWidth = Math.min(articleMaxWidth, getImageMaxWidth());
        try {
            int imageWidth = maxWidth;
            // Rebuilds articleText's children from scratch. An IOException from createWebView is
            // logged and stops the build at that paragraph, leaving whatever was added so far.
            articleText.removeAllViews();
            // Only a preview is shown when the user has no access to the article text
            boolean shouldShowText = needsLogin() || isTextOnlyMode();
            List<RichText> texts;
            if (shouldShowText) {
                List<RichText> topPartOfTexts = article.getAllLines();

                texts = new ArrayList<>(1);

                if (!topPartOfTexts.isEmpty()) {
                    // take the first paragraph without markup
                    for (RichText richText : topPartOfTexts) {
                        if (!richText.markups.isEmpty()) {
                            continue;
                        }

                        texts.add(richText);
                        break;
                    }

                    if (texts.isEmpty()) { // if nothing filled take first
                        texts = topPartOfTexts.subList(0, 1);
                    }
                }
            } else {
                texts = article.getAllLines();
            }

            // The header image is dropped from imageList so it does not appear again inline or in
            // the image strip.
            ArticleRegion currentImage = activeImage;
            if (currentImage != null) {
                removeInlineImage(currentImage);
            }

            articleText.setListener(new ArticleTextListener(this, 16));
            articleText.setArticleViews(title, subTitle, sourceByline, copyright);

            if (shouldShowText) {
                TextView preview = createStyledText(texts.get(0));
                int previewLines = appSettings.layout.previewLines;
                // A negative previewLines leaves the preview uncapped. A value of 0 or more fixes
                // the number of lines.
                if (previewLines >= 0) {
                    preview.setLines(previewLines);
                }
                articleText.addView(preview);
                return;
            }

            // A fresh list on each bind means hit testing only sees the current body's images.
            imageViews = new ArrayList<>();

            if (inlineImages == null && !article.isPartial && !shouldShowText) {
                // pick images that fit into 90% of the screen height and are not too wide, at most one per paragraph
                int imagesCount = imageList.size();
                inlineImages = new ArrayList<>(imagesCount);
                int maxHeight = getImageMaxHeight();
                for (Object value : imageList) {
                    ArticleRegion image = (ArticleRegion) value;
                    PageSize size = image.rect;
                    int height = size.height;
                    int width = size.width;
                    // Example: at an imageWidth of 1080, an 800×600 region scales to 1080/800×600
                    // = 810 px, which is under 0.9 × a 2000 px frame = 1800. Also 600 > 800×0.25 =
                    // 200, so the region is used. A 1000×200 banner fails the second test, because
                    // 200 is not above 250.
                    if (imageWidth * 1.0f / width * height < maxHeight * 0.9 && height > width * 0.25) {
                        inlineImages.add(image);
                    }
                    // Selection stops once the count equals paragraphs minus one, which leaves one
                    // gap between paragraphs for each image.
                    if (inlineImages.size() == texts.size() - 1) {
                        break;
                    }
                }

                // remove all used images that were inserted inline
                for (Object value : inlineImages) {
                    // Removing from imageList here is allowed because the loop iterates
                    // inlineImages, a different list. What stays in imageList goes to the image
                    // strip.
                    imageList.remove(value);
                }
            }

            // annotation
            if (article.getHeadline() != null && !TextUtils.isEmpty(article.getHeadline().text)) {
                articleText.addView(createAnnotationView(article.getHeadline()));
            }

            float k;
            if (inlineImages != null && inlineImages.size() > 0) {
                // k is the number of paragraphs per image slot. Example: 10 paragraphs and 3
                // inline images give k = 10/4 = 2.5. With no inline images, k stays 0 and the
                // insertion check below never passes.
                k = texts.size() * 1.0f / (inlineImages.size() + 1);
            } else {
                k = 0.0f;
            }
            float counter = 0;
            int imageIndex = 0;
            for (int i = 0; i < texts.size(); ++i) {
                RichText richText = texts.get(i);
                // paragraph types: 1 - annotation, 2 - quote, 3 - html
                if (richText.style == 1) {
                    articleText.addView(createAnnotationView(richText));
                } else if (richText.style == 2) {
                    articleText.addView(createQuoteView(richText));
                } else if (richText.style == 3) {
                    articleText.addView(createWebView(richText));
                } else {
                    articleText.addView(createStyledText(richText));
                }

                //if there are ads, add them here
                for (Advertisement.InlineUnit ad : adsManager.getInlineAds(AdPlacement.ARTICLE)) {
                    if (ad != null && i == ad.getInlinePosition() - 1) {
                        FrameLayout adLayout = new FrameLayout(getContext());
                        adLayout.addView(adViewFactory.createView(getContext(), new Advertisement.Banner(ad.getUnitId(), ad.getPlacement(), ad.getPosition()),
                                EmptyIntegerPairAction.INSTANCE));
                        final int verticalMargin = (int) (15 * Config.density);
                        adLayout.setPadding(0, verticalMargin, 0, verticalMargin);
                        articleText.addView(adLayout);
                    }
                }

                counter += 1;
                // if now will go next paragraph: time to show image
                if (inlineImages != null && inlineImages.size() > 0 && k != 0
                        && (int) (counter / k) > imageIndex && imageIndex < inlineImages.size()) {
                    final ArticleRegion imageToInsertAfterParagraph = (ArticleRegion) inlineImages.get(imageIndex);
                    imageIndex++;
                    // add image after paragraph
                    final ViewGroup layout = (ViewGroup) LayoutInflater.from(wrapContext(articleText.getContext()))
                            .inflate(R.layout.article_flow_layout_text_image, articleText, false);
                    ImageView imageView = (ImageView) layout.findViewById(com.facebook.login.R.id.image);
                    // Height keeps the region's aspect ratio at imageWidth; a 1080 px width with
                    // an 800×600 region gives 810 px. A non-positive width falls back to
                    // match-parent width and wrap-content height.
                    if (imageWidth > 0) {
                        PageSize size = imageToInsertAfterParagraph.rect;
                        int height = (int) (imageWidth * 1.0f / size.width * size.height);
                        RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(imageWidth, height);
                        imageView.setLayoutParams(par);
                    } else {
                        RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        imageView.setLayoutParams(par);
                    }

                    layout.setOnClickListener((a) -> showImageGallery(imageToInsertAfterParagraph));

                    // The caption is filled and shown only when the region has non-empty title
                    // text. Otherwise the inflated layout's default applies.
                    TextView imageTitle = (TextView) layout.findViewById(R.id.image_title);
                    if (imageTitle != null) {
                        RichText caption = imageToInsertAfterParagraph.title;
                        if (caption != null && !TextUtils.isEmpty(caption.text)) {
                            imageTitle.setText(imageToInsertAfterParagraph.title.text);
                            imageTitle.setVisibility(View.VISIBLE);
                        }
                    }

                    if (AppContainer.get().getConfiguration().reading.disableHyphenation) {
                        imageTitle.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
                    }

                    com.bumptech.glide.RequestManager requests = com.bumptech.glide.Glide.with(imageView);
                    // The URL comes from ImageHelper, sized to imageWidth.
                    String url = ImageHelper.getUrl(imageToInsertAfterParagraph, imageWidth, true);
                    Logger.INSTANCE.debug("Creating online url %s", new Object[]{url});
                    requests.load(url).into(imageView);
                    imageViews.add(imageView);
                    articleText.addView(layout);
                }
            }

            // External images are added after all paragraphs. One already shown as the
            // MediaArticle header is skipped.
            ArrayList externalImages = article.externalImages;
            if (externalImages != null) {
                loadedImageViews = new LinkedList<>();
                for (Image image : (ArrayList<Image>) externalImages) {
                    if (activeImage instanceof MediaArticle && ((MediaArticle) activeImage).media.equals(image)) {
                        continue;
                    }

                    final ViewGroup imageLayout = (ViewGroup) LayoutInflater.from(getContext())
                            .inflate(R.layout.article_flow_layout_text_image, articleText, false);
                    ImageView imageView = (ImageView) imageLayout.findViewById(com.facebook.login.R.id.image);
                    // With both dimensions known, the height matches the image's aspect ratio
                    // exactly. Without them the view wraps its content until the bitmap arrives.
                    if (imageWidth > 0 && image.height > 0 && image.width > 0) {
                        int height = (int) (imageWidth * 1.0f / image.width * image.height);
                        RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(imageWidth, height);
                        imageView.setLayoutParams(par);
                    } else {
                        RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        imageView.setLayoutParams(par);
                    }
                    loadedImageViews.add(imageView);
                    imageViews.add(imageView);
                    imageLayout.setOnClickListener((a) -> openLink(image));

                    com.bumptech.glide.RequestBuilder<Bitmap> firstFileRequest = com.bumptech.glide.Glide.with(getContext()).asBitmap().load(image.url);

                    // The bitmap is scaled to fit a square whose side is the image's larger
                    // dimension; a 1600×900 image, for example, gets a 1600 bound. When both
                    // dimensions are 0, the bound is imageWidth, or the larger display side when
                    // imageWidth is also 0.
                    firstFileRequest.into(new com.bumptech.glide.request.target.CustomTarget() {
                        @Override
                        public final void onResourceReady(Object o1, com.bumptech.glide.request.transition.Transition transition) {
                            Bitmap loadedImage = (Bitmap) o1;
                            Point displaySize = Config.getDisplaySize(ArticleDetailsView.this.getContext());
                            int maxImageSize = Math.max(image.width, image.height);
                            if (maxImageSize == 0) {
                                maxImageSize = Math.max(imageWidth == 0 ? displaySize.x : imageWidth, imageWidth == 0 ? displaySize.y : imageWidth);
                            }
                            Bitmap scaled = Extensions.scaleBitmap(loadedImage, maxImageSize, maxImageSize);
                            ImageHelper.prepare(scaled);
                            imageView.setImageBitmap(scaled);
                        }

                        @Override
                        public final void onLoadCleared(Drawable placeholder) {
                        }
                    });

                    articleText.addView(imageLayout);
                }
            }
        } catch (IOException e) {
            Logger.error(e);
        }
    }

    public final void bindTitle() {
        // Both title views get the same formatted text, search highlights included. bindHashtag
        // then shows the plain title and hides the on-image one.
        Spannable text = formatText(article.getTitle(true) != null ? article.getTitle(true).text : "");

        title.setText(text);
        titleOnImage.setText(text);
        bindHashtag();
    }

    /**
     * An exact match is removed. Otherwise a one-element list is cleared whatever it holds.
     * Otherwise the first region with the same articleId, or the same non-null regionGuid, is
     * removed. Returning right after that removal keeps the for-each loop from running over a
     * modified list, which would throw ConcurrentModificationException.
     */
    public final void removeInlineImage(ArticleRegion image) {
        if (imageList.contains(image)) {
            imageList.remove(image);
        } else {
            if (imageList.size() == 1) {
                imageList.clear();
            } else {
                for (Object obj : imageList) {
                    ArticleRegion inlineImage = (ArticleRegion) obj;
                    if (inlineImage.articleId == image.articleId || inlineImage.regionGuid != null && inlineImage.regionGuid.equals(image.regionGuid)) {
                        imageList.remove(inlineImage);
                        return;
                    }
                }
            }
        }
    }

    public final void bindArticle(Article article,
                                  Service service,
                                  String nativeAd,
                                  ArticleRegion activeImage,
                                  ArticleViewMode mode,
                                  TranslationLanguages.Language autoTranslateLanguage) {
        // The snapshot holds one article entry with its id, issue id, page number and language;
        // the two 1.0 values and true are passed as given. Starting the tracker here pairs with
        // stop() in release().
        ReadingMapSnapshot readingSession = new ReadingMapSnapshot();
        readingSession.addArticle(String.valueOf(article.getId()), 1.0F, 1.0F, true, article.issueId, article.getPageNumber(), article.language);
        viewTracker.setSnapshot(readingSession);
        viewTracker.start();

        int maxWidth = getImageMaxWidth();
        this.displayMode = mode;
        this.nativeAd = nativeAd;
        this.article = article;
        this.originalArticle = article;
        this.translatedLanguage = autoTranslateLanguage;
        this.service = service;
        scrollContainer.scrollTo(0, SCROLL_TOP_POSITION);

        // The previous article's comments view is removed and released before anything of the new
        // article is bound.
        if (commentsView != null) {
            contentLayout.removeView(commentsView);
            commentsView.releaseResources();
            commentsView = null;
        }

        // imageList is rebuilt from the new article, and a null inlineImages makes bindBody choose
        // again. hasContinuation is cleared here and set again below if a Continuation link
        // exists.
        imageList = (ArrayList) this.article.getAllRegions();
        inlineImages = null;
        hasContinuation = false;

        // prepareImages has to run before updateImageHeader, because the header reads activeImage.
        prepareImages(article, activeImage);

        updateImageHeader(maxWidth);

        if (hasArticle()) {
            // When posts show no source, the post-author row replaces the source row and the
            // author's full profile is fetched. The follow button then opens that user's section.
            if (!appSettings.article.sourceForPosts) {
                sourceView.setVisibility(View.GONE);
                postAuthor.setVisibility(View.VISIBLE);
                postAuthorTitle.setText(article.source.getName());
                postAuthorDate.setText(article.source.getDateText());
                postAuthorAvatar.setAvatar(article.source.getName(), article.source.getAvatarUrl());

                String userId = article.source.getId();
                // URLEncoder performs form encoding, so a space becomes "+", which a URL path
                // would read as a literal plus. Replacing "+" with "%20" turns it into path
                // encoding; for example "ab cd" becomes "ab%20cd". A real "+" in the id is already
                // "%2B" and stays unaffected.
                go.u_2 request = new ApiRequest(android.support.v4.media.session.d_2.d(),
                        new StringBuilder("social/profiles/").append(URLEncoder.encode(userId).replace("+", "%20")).append("/full").toString())
                        .execute();
                go.u_2 profileRequest = new to.r<>(request, MappingFunction.PARSE_PROFILE).u(ho.a_2.a());
                no.g_2 observer = new no.g_2<>(new ArticleDetailsConsumer(this, 1), lo.a_2.e);
                profileRequest.d(observer);
                // This observer joins lifecycleDisposables, which only release() ends.
                lifecycleDisposables.b(observer);

                postAuthorFollow.setOnClickListener((view) ->
                        ArticleDetailsView.this.listener.onSectionClick(new HomeFeedSection(true, userId, null, null)));
            }

            // Only non-free access types load the source section. Under Free access, sourceState
            // stays Stale.
            if (appSettings.article.access != AppConfiguration.AccessType.Free) {
                loadSourceSection(article.source);
            }
        }

        // Only the first Continuation link is used. Its title becomes the button text, and tapping
        // the button opens its href in the external web viewer.
        for (RelatedLink link : (java.util.List<RelatedLink>) this.article.links) {
            if (link.rel == LinkRelation.Continuation) {
                hasContinuation = true;
                readMoreButton.setText(link.title);
                readMoreButton.setOnClickListener((v) -> getPageController().launchExternalWebViewer(AppNavigator.findActivity(getContext()), link.href));
                break;
            }
        }

        // Without an issue the vote row is always hidden. With comments enabled, online and voting
        // enabled, a comments thread is added unless the article disables comments, and votes are
        // set up. Online with voting alone gives votes only.
        if (article.issue == null) {
            findViewById(R.id.vote_root_view).setVisibility(GONE);
        } else if (CommentsAvailability.isEnabled() && !serviceReachability.isOffline() && appSettings.reading.votingEnabled) {
            if (!this.article.restrictions.commentsDisabled) {
                commentsView = new RawCommentsThreadView(getContext(), null, new AddCommentLauncher(this), service);
                int margin = (int) getContext().getResources().getDimension(R.dimen.comments_margin_horizontal);
                commentsView.setPadding(margin, 0, margin, 0);
                contentLayout.addView(commentsView);
                commentsView.bindArticle(service, article, null);
            }

            initVoteView();
        } else if (!serviceReachability.isOffline() && appSettings.reading.votingEnabled) {
            initVoteView();
        } else {
            findViewById(R.id.vote_root_view).setVisibility(GONE);
        }

        scrollContainer.requestLayout();

        // Header, body and buttons are bound after the image, source and link setup above.
        // updateActionButtons reads hasContinuation, which the link loop just set.
        bindHeader();
        bindBody();
        updateActionButtons();

        // The first match wins: an explicit auto-translate language, then a stored language in
        // TextView mode, then, in TextView mode, the original language when it differs from the
        // current one. If none applies, a complete article with access is shown and tracked;
        // otherwise the full article is fetched.
        TranslationLanguages.Language language = readingStates.translations.getLanguage(article.language, TranslationSource.ARTICLE_DETAILS);
        boolean hasLangChangeFlag = !Objects.equals(article.language, article.originalLanguage);
        if (autoTranslateLanguage != null) {
            loadTranslation(autoTranslateLanguage);
        } else if (language != null && mode == ArticleViewMode.TextView) {
            loadTranslation(language);
        } else if (hasLangChangeFlag && mode == ArticleViewMode.TextView) {
            loadTranslation(new TranslationLanguages.Language(article.originalLanguage,
                    new Locale(article.originalLanguage).getDisplayName(), null));
        } else if (!article.isPartial && !needsLogin()) {
            // The image strip is filled only when full text is allowed. Tracking runs in either
            // case on this path.
            if (!isTextOnlyMode()) {
                articleImages.setImages(imageList, this.activeImage, imageSource, maxWidth);
            }
            AppContainer.get().getCustomProfiles().trackArticle(article);
        } else {
            // Runs for partial articles and articles needing login. The fetch is not silent, so
            // the progress view can show.
            fetchArticle(false);
        }

        // Related stories get the smaller of the view width and articleMaxWidth. The story menu is
        // forwarded as onArticleClick with 0, 0 coordinates.
        relatedStories.bindStories(article.related,
                Math.min(maxWidth, articleMaxWidth),
                new RelatedStoriesView.OnRelatedStoryListener() {
                    @Override
                    public final void onStoryClicked(Article article) {
                        ArticleDetailsView.this.listener.onRelatedStoryClick(article);
                    }

                    @Override
                    public final void onStoryContextMenuClicked(Article article, View view) {
                        ArticleDetailsView.this.listener.onArticleClick(article, 0, 0, view);
                    }
                });

        // The stats row shows when either count is enabled and non-zero. Each half then hides on
        // its own, and the separator hides whenever either half does. Example: 5 comments shown
        // and 0 more-articles leaves only "5", with no separator.
        if (appSettings.reading.showCommentsCount && this.article.commentsCount != 0
                || appSettings.article.showMoreArticles && this.article.moreArticlesCount != 0) {
            statsContainer.setVisibility(View.VISIBLE);
            statsSeparator.setVisibility(View.VISIBLE);
            statsMoreParent.setVisibility(View.VISIBLE);
            statsCommentsParent.setVisibility(View.VISIBLE);

            if (this.article.moreArticlesCount > 0 && appSettings.article.showMoreArticles) {
                String text = getResources().getString(R.string.more_articles, Integer.valueOf(this.article.moreArticlesCount));
                statsMore.setText(text);
                statsMore.setVisibility(View.VISIBLE);

                statsMoreParent.setOnClickListener((v) -> this.listener.onMoreArticlesClick());
            } else {
                statsMore.setVisibility(View.GONE);
                statsMoreParent.setVisibility(View.GONE);
                statsSeparator.setVisibility(View.GONE);
            }

            int commentsCount = this.article.commentsCount;

            if (commentsCount > 0 && appSettings.reading.showCommentsCount) {
                statsComments.setText(String.valueOf(commentsCount));

                statsCommentsParent.setOnClickListener((v) -> {
                    ArticleDetailsView.this.listener.onCommentsClick();
                });
            } else {
                statsCommentsParent.setVisibility(View.GONE);
                statsSeparator.setVisibility(View.GONE);
            }
        } else {
            statsContainer.setVisibility(View.GONE);
        }

        // Each bind resets the badge to Loading. TextView mode marks it as auto translation.
        setTranslationBadge(new Resource.Loading<>());
        if (getMode() == ArticleViewMode.TextView) {
            translationBadge.setMode(TranslationBadgeView.TranslationMode.AUTO_TRANSLATION);
        } else {
            translationBadge.setMode(TranslationBadgeView.TranslationMode.DEFAULT);
        }
        translationBadge.setOnClickListener(view -> listener.onTranslationBadgeClick());
    }

    /**
     * Calls d() on translationDisposables so a pending translation cannot land after the restore.
     * It then resets the article, images and language and rebinds the header image, header and
     * body, but not the buttons or related stories.
     */
    public final void restoreOriginalArticle() {
        translationDisposables.d();
        translationDisclaimer.setVisibility(GONE);

        imageList = (ArrayList) (article = originalArticle).getAllRegions();
        inlineImages = null;
        activeImage = originalImage;
        translatedLanguage = null;
        updateImageHeader(getImageMaxWidth());
        bindHeader();
        bindBody();
    }

    /**
     * The banner and the source card both require the user feature and split on
     * showMastheadBanner, so at most one of them is true. SmartFlow mode never shows the banner.
     */
    public final boolean showsSourceBanner() {
        return hasReadingSession() && AppContainer.get().getConfiguration().layout.showMastheadBanner
                && displayMode != ArticleViewMode.SmartFlow;
    }

    public final boolean showsSourceCard() {
        return hasReadingSession() && !AppContainer.get().getConfiguration().layout.showMastheadBanner && hasArticle();
    }

    /**
     * The network request runs only when Extensions.needsRefresh accepts the source's current
     * resource. A Loading resource is handed to the subject first, and the mapped profile or a
     * mapped error resource follows. bundleRepo.refresh() runs every time, whether or not a
     * request was made.
     */
    public final void loadFollowState() {
        String userId = article.source.getId();
        SourceRepository repository = articleSourceRepo;
        Service currentService = service;
        dp.a_2<Resource<Profile>> subject = repository.getSource(userId);
        if (Extensions.needsRefresh(subject.v())) {
            subject.c(new Resource.Loading<>());
            io.a_2 disposables = repository.disposables;
            go.u_2 request = new ApiRequest(currentService,
                    new StringBuilder("v2/users/").append(URLEncoder.encode(userId).replace("+", "%20")).append("/full").toString())
                    .execute();
            go.u_2 profileRequest = new to.r<>(request, UserProfileMapper.INSTANCE).u(ho.a_2.a());
            no.g_2 observer = new no.g_2<Object>(new com.braze.AppCallbacks(subject, 12), error -> subject.c(ErrorMapper.toErrorResource(error, getContext())));
            profileRequest.d(observer);
            disposables.b(observer);
        }
        bundleRepo.refresh();
    }

    /**
     * Calls d() on sourceDisposables so only one combination stays subscribed. loadFollowState
     * runs before the source's subject is fetched from the repository.
     */
    public final void loadSourceSection(ArticleSource source) {
        sourceDisposables.d();

        loadFollowState();
        dp.a_2<Resource<Profile>> profile = articleSourceRepo.getSource(source.getId());
        BundleRepository repository = bundleRepo;
        dp.a_2<Resource<List<Purchase>>> subscriptions = repository.subscriptions;
        dp.a_2<Resource<List<Bundle>>> bundles = repository.bundles;
        dp.a_2<Resource<SubscriptionStatus>> status = subscriptionRepo.getStatus(service);
        // The messages name the second and third combined sources, which are null-checked before
        // the combination is built.
        Objects.requireNonNull(subscriptions, "source2 is null");
        Objects.requireNonNull(bundles, "source3 is null");
        // SourceStateCombiner builds the profile, purchases, bundles and status quadruple from the
        // four sources. Results are set on sourceLiveData, whose observer was registered in the
        // constructor.
        go.o_2 combined = go.o_2.f(new lo.a_2.c_2<>(SourceStateCombiner.INSTANCE), go.i_2.b,
                profile, subscriptions, bundles, status).n(ho.a_2.a());
        sourceDisposables.b(combined.o(new EventLiveDataSetter(sourceLiveData, 1)));
    }

    /**
     * In text-only mode the paywall button shows unless source data is still loading, which shows
     * progress instead, or has failed, which shows try again. Outside text-only mode only the
     * fetch progress can show. The sign-in button follows needsLogin alone.
     */
    public final void updateActionButtons() {
        boolean needsLogin = needsLogin();
        boolean textOnlyMode = isTextOnlyMode();
        boolean showLoading = !textOnlyMode && !needsLogin && isLoading;

        signInButton.setVisibility(needsLogin ? VISIBLE : GONE);

        boolean isPaywallVisible = false;
        boolean hasLoadingArticle = false;
        boolean hasErrorTryAgain = false;

        if (textOnlyMode) {
            isPaywallVisible = true;
            if (hasArticle()) {
                if (Extensions.isLoading(sourceState)) {
                    hasLoadingArticle = true;
                    isPaywallVisible = false;
                } else if (!Extensions.isSuccess(sourceState)) {
                    hasErrorTryAgain = Extensions.isError(sourceState);
                    isPaywallVisible = false;
                }
            }
        } else {
            hasLoadingArticle = showLoading;
        }

        paywallButton.setVisibility(isPaywallVisible ? VISIBLE : GONE);
        progressView.setVisibility(hasLoadingArticle ? VISIBLE : GONE);
        tryAgainButton.setVisibility(hasErrorTryAgain ? VISIBLE : GONE);
        // The read-more button is visible only when a Continuation link exists and no sign-in,
        // paywall, progress or retry control is showing.
        readMoreButton.setVisibility(!hasContinuation ||
                isPaywallVisible ||
                hasLoadingArticle ||
                hasErrorTryAgain ||
                needsLogin ? GONE : VISIBLE);
    }

    public final void bindImageCaption(ArticleRegion image) {
        TextView imageCaption = (TextView) findViewById(R.id.image_caption);
        if (imageCaption != null) {
            // The caption shows only for an image that has a URL and a non-empty title. A null
            // image or a URL-less stub hides it.
            boolean nonStub = image != null && image.getUrl() != null;
            if (!nonStub || image.title == null || image.title.isEmpty()) {
                imageCaption.setVisibility(View.GONE);
            } else {
                imageCaption.setText(image.title.text);
                imageCaption.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void bindFollowButton() {
        ProfileResponse state = followState;

        // While following, the button uses the filled button appearance; otherwise it uses the
        // borderless coloured one.
        if (state != null && !state.isSelf && !state.isPrivate) {
            postAuthorFollow.setVisibility(VISIBLE);
            if (followState.following) {
                postAuthorFollow.setText(R.string.following);
                postAuthorFollow.setTextAppearance(postAuthorFollow.getContext(), com.facebook.login.R.style.TextAppearance_AppCompat_Widget_Button);
            } else {
                postAuthorFollow.setText(R.string.follow);
                postAuthorFollow.setTextAppearance(postAuthorFollow.getContext(), com.facebook.login.R.style.TextAppearance_AppCompat_Widget_Button_Borderless_Colored);
            }
        } else {
            postAuthorFollow.setVisibility(GONE);
        }
    }

    public final void applyFontSizes() {
        TextSizer sizer = TextSizer.INSTANCE;
        sizer.applyTextSize(title, subTitle, null);
        sizer.applyTitleOnImageSize(titleOnImage);
        sizer.applySmallSize(copyright);
        sizer.applySmallSize(postAuthorTitle);
        sizer.applySmallSize(postAuthorDate);
        if (sourceByline != null) {
            sizer.applySmallSize(sourceByline);
        }

        // Re-sizes the existing body. TextView children get the body size, and that includes
        // annotation and quote views, which are TextViews too. WebView children get BASE_FONT_SIZE
        // plus the offset. Image and ad layouts are left untouched.
        for (int i = 0; i < articleText.getChildCount(); i++) {
            View content = articleText.getChildAt(i);
            if (content instanceof TextView) {
                TextSizer.INSTANCE.applyTextSize(null, null, (TextView) content);
            } else if (content instanceof WebView) {
                WebSettings settings = ((WebView) content).getSettings();
                int offset = TextSizer.INSTANCE.getFontSizeOffset();
                settings.setDefaultFontSize(TextSizer.BASE_FONT_SIZE + offset);
            }
        }
    }

    public final void bindHashtag() {
        // Resets the header to plain-title mode: the tint goes on, the toolbar tint image is
        // hidden, the title is visible and the on-image title is hidden.
        setImageTint(overlayTint);
        toolbarTintImage.setVisibility(View.GONE);
        title.setVisibility(View.VISIBLE);
        titleOnImage.setVisibility(View.GONE);

        String tag = null;

        // && binds tighter than ||, so the general hashtags setting alone is enough. The order is
        // the feed section title, then explicitHashtag, then a category.
        if (appSettings.article.newspaperHashtags && newspaperMode || appSettings.article.hashtags) {
            Article current = article;
            HomeFeedSection section = current.feedSection;
            if (section != null) {
                tag = section.title;
            } else {
                tag = explicitHashtag;
                if (tag == null) {
                    HashSet categories = current.categories;
                    if (categories != null && !categories.isEmpty()) {
                        // HashSet iteration order is unspecified, so the chosen category is
                        // whichever element the set yields first.
                        tag = (String) article.categories.toArray()[0];
                    }
                }
            }
        }
        if (tag != null) {
            // A tag of Health becomes "#Health" when hashtagPrefix is on and "Health" when it is
            // off.
            String tagText = String.format("%s%s", appSettings.article.hashtagPrefix ? "#" : "", tag);
            hashtag.setText(tagText);
            hashtagOnImage.setText(tagText);
            // The hashtags copy the visibility of their title views. Right after the reset above,
            // that means visible for the plain one and gone for the on-image one.
            hashtag.setVisibility(title.getVisibility());
            hashtagOnImage.setVisibility(titleOnImage.getVisibility());
        } else {
            hashtag.setVisibility(View.GONE);
            hashtagOnImage.setVisibility(View.GONE);
        }

        // The parent must be a FrameLayout. Its existing layout params object is set to match the
        // parent in both directions.
        ViewGroup.LayoutParams layoutParams = ((FrameLayout) getParent()).getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public final void prepareImages(Article article, ArticleRegion image) {
        // Without an image from the caller, a cover is found by ArticleLayoutManager for the
        // display size minus the status bar and stored as article.defaultImage. Both activeImage
        // and originalImage are set so a restore can return to the same image.
        if (image == null) {
            Context context = getContext();
            Point point = Config.getDisplaySize(context);
            // point.y is reduced in place. Example: 2400 px minus an 80 px status bar gives 2320.
            int height = point.y -= Config.getStatusBarHeight(context);
            article.defaultImage = new ArticleLayoutManager(context, point.x, height).findCoverImage(article);
        }
        if (image != null) {
            activeImage = image;
            originalImage = image;
        } else {
            originalImage = activeImage = article.defaultImage;
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event before normal dispatch, so it still counts taps that a
        // child view consumes.
        doubleTapDetector.onTouch(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    public final TextView createAnnotationView(RichText text) {
        TextView annotation = new TextView(articleText.getContext(), null, 0);
        TextSizer sizer = TextSizer.INSTANCE;
        int offset = sizer.getFontSizeOffset();
        // Sized in sp from the same base and user offset as the body, so a font-size change
        // applies to it as well.
        annotation.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextSizer.BASE_FONT_SIZE + offset);
        if (sizer.useBodyFont()) {
            annotation.setTypeface(androidx.core.content.res.ResourcesCompat.getFont(annotation.getContext(), R.font.body_font));
            annotation.setTextColor(androidx.core.content.res.ResourcesCompat.getColor(annotation.getContext().getResources(), R.color.article_body_text, null));
        } else {
            annotation.setTypeface(androidx.core.content.res.ResourcesCompat.getFont(annotation.getContext(), R.font.merriweather));
        }
        annotation.setLineSpacing(0.0F, 1.2F);
        annotation.setText(formatText(text.text));

        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = (int) (Config.density * 16);
        // 16 dp side and bottom margins, plus 16 dp of left padding inside the annotation
        // background.
        params.setMargins(margin, 0, margin, margin);
        annotation.setLayoutParams(params);

        annotation.setBackgroundResource(R.drawable.annotation_background);
        annotation.setPadding((int) (16 * Config.density), 0, 0, 0);
        annotation.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.colorOnSecondary));

        return annotation;
    }

    public int getImageMaxWidth() {
        // Popup layouts use the fixed popup width dimension. Full screens use the display width in
        // pixels.
        if (isPopupLayout()) {
            return (int) getContext().getResources().getDimension(R.dimen.article_popup_width);
        }

        return Config.getDisplaySize(getContext()).x;
    }

    public int getReadingMapMaxScroll() {
        // Returns the scroll content's height once it is laid out, and maxScroll before that.
        int defaultMax = maxScroll;
        ViewGroup container = (ViewGroup) scrollContainer;
        View childView = container.getChildCount() > 0 ? container.getChildAt(0) : null;
        return childView != null && childView.getHeight() > 0 ? childView.getHeight() : defaultMax;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final WebView createWebView(RichText richText) throws IOException {
        WebView web = new WebView(articleText.getContext());
        RichText.TextMarkup m = null;
        for (Object item : richText.markups) {
            RichText.TextMarkup markup = (RichText.TextMarkup) item;
            if (markup.format == RichText.TextFormat.HTML) {
                m = markup;
                break;
            }
        }

        if (m == null) {
            return null;
        }

        String html = m.html;

        // The content width falls back to the screen width before layout, minus 20 dp on each
        // side. Example: 1080 px at density 2.625 gives a 52 px margin and a 976 px width.
        int viewWidth = contentLayout.getWidth();
        if (viewWidth == 0) {
            viewWidth = Config.getScreenWidth(getContext());
        }
        final int margin = (int) (20 * Config.density);
        final int width = viewWidth - 2 * margin;

        web.setWebViewClient(new WebViewClient() {
            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every navigation inside the embed opens in the external web viewer. Returning
                // true stops the WebView from loading the page itself.
                ArticleDetailsView.getPageControllerOf(ArticleDetailsView.this).launchExternalWebViewer(
                        AppNavigator.findActivity(ArticleDetailsView.this.getContext()),
                        request.getUrl().toString());
                return true;
            }
        });

        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setLoadWithOverviewMode(true);
        web.setWebChromeClient(new WebChromeClient());
        // JavaScript and DOM storage are turned on so embedded HTML can run its scripts.
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);

        WebSettings settings = web.getSettings();
        int offset = TextSizer.INSTANCE.getFontSizeOffset();
        settings.setDefaultFontSize(TextSizer.BASE_FONT_SIZE + offset);
        web.setBackgroundColor(Color.TRANSPARENT);

        String widthText = "0";
        String heightText = "0";

        // Only the first width="..." and first height="..." attributes of the fragment are read
        // and replaced. A fragment lacking either, or with a zero width, is left as it is.
        gs.c_2 widthMatch = new gs.e_2("width=\"([^\"]+)\"").a(html, 0);
        if (widthMatch != null) {
            // group() returns the whole match, such as width="560". That string is both the text
            // replaced later and, after onlyDigits, the number 560.
            widthText = ((gs.d_2) widthMatch).a.group();
        }

        int wd = Integer.parseInt(onlyDigits(widthText));

        gs.c_2 heightMatch = new gs.e_2("height=\"([^\"]+)\"").a(html, 0);
        if (heightMatch != null) {
            heightText = ((gs.d_2) heightMatch).a.group();
        }

        int harr = Integer.parseInt(onlyDigits(heightText));

        // Example: width="560" and height="315" give k = 0.5625, so a 976 px column gets a height
        // of (int)(976 × 0.5625) = 549.
        float k = wd == 0 ? 0 : (float) harr / wd;
        // Every occurrence of each matched attribute string is replaced, not only the first, and
        // the matching is case-sensitive.
        String page = "<html><body>" + (widthMatch == null || heightMatch == null || wd == 0 ? html : StringsKt.replace(StringsKt.replace(html,
                widthText, "width=\"" + width + "\"", false),
                heightText, "height=\"" + ((int) (width * k)) + "\"", false))
                + "</body></html>";

        // Relative references in the HTML resolve against the app's assets folder, and the page is
        // read as UTF-8.
        web.loadDataWithBaseURL("file:///android_asset/", page, "text/html", "UTF-8", null);

        return web;
    }

    /**
     * Keeps only the digit characters, in order. For example "100%" gives "100" and "12.5" gives
     * "125".
     */
    private static String onlyDigits(String source) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < source.length(); i++) {
            if (Character.isDigit(source.charAt(i))) {
                sb.append(source.charAt(i));
            }
        }
        return sb.toString();
    }

    public final TextView createQuoteView(RichText text) {
        TextView annotation = new TextView(articleText.getContext(), null, 0);
        // Quote text gets the quote size, and its padding mixes 16 dp sides and bottom with a raw
        // 20 px top.
        TextSizer.INSTANCE.applyQuoteSize(annotation);
        annotation.setText(formatText(text.text));

        int margin = (int) (16 * Config.density);
        annotation.setPadding(margin, 20, margin, margin);
        annotation.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.colorOnSecondary));

        return annotation;
    }

    public final Spannable formatText(String text) {
        Article current = article;
        // A null highlightText is passed as an empty string. The article's keywords are
        // highlighted together with it.
        return ArticleViewHelper.INSTANCE.highlightSearch(articleText.getContext(), text,
                current.highlightText == null ? "" : current.highlightText, current.keywords, 0);
    }

    public final TextView createStyledText(RichText text) {
        TextView tv = new TextView(wrapContext(articleText.getContext()), null, 0);
        if (AppContainer.get().getConfiguration().reading.disableHyphenation) {
            tv.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
        }

        TextSizer.INSTANCE.applyBodySize(tv);

        Spannable content = formatText(text.text);

        // Markup offsets index into the Spannable from formatText, and setSpan throws if start or
        // end falls outside its length. INCLUSIVE_EXCLUSIVE spans grow with text inserted at their
        // start but not at their end.
        for (RichText.TextMarkup m : text.markups) {
            if (m.format == RichText.TextFormat.BOLD) {
                content.setSpan(new StyleSpan(Typeface.BOLD), m.start, m.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (m.format == RichText.TextFormat.ITALIC) {
                content.setSpan(new StyleSpan(Typeface.ITALIC), m.start, m.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            } else if (m.format == RichText.TextFormat.LINK) {
                content.setSpan(new URLSpan(m.href), m.start, m.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }

        tv.setText(content);
        LinkHelper.apply(tv);
        // LinkMovementMethod makes the URLSpans clickable once LinkHelper has processed the text.
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        int margin = (int) (16 * Config.density);
        tv.setPadding(margin, 0, margin, margin);
        tv.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.colorOnSecondary));

        return tv;
    }

    public final void initVoteView() {
        // A rebound view ends the previous article's controller, which release would no longer reach.
        if (voteController != null) voteController.cancel();
        voteController = new Cancellable(article, findViewById(R.id.vote_root_view), new io.a_2());
    }

    public final void showContent(boolean show) {
        contentLayout.setVisibility(show ? VISIBLE : GONE);
    }

    /** Shows the article's comment count in the stats row once the thread has changed. */
    public final void updateCommentsState() {
        if (article.commentsCount > 0 && appSettings.reading.showCommentsCount) {
            statsComments.setText(String.valueOf(article.commentsCount));
            statsCommentsParent.setOnClickListener((v) -> listener.onCommentsClick());
            statsCommentsParent.setVisibility(View.VISIBLE);
            statsContainer.setVisibility(View.VISIBLE);
        }
    }

    public final void release() {
        // Each holder gets d(), the vote controller and comments thread release their resources,
        // the tracker stops, Glide loads on external images are cleared and any running purchase
        // flow is cancelled.
        fetchDisposables.d();
        translationDisposables.d();
        lifecycleDisposables.d();
        sourceDisposables.d();
        attachDisposables.d();
        Cancellable controller = voteController;
        if (controller != null) {
            controller.disposables.d();
        }
        if (commentsView != null) {
            commentsView.releaseResources();
        }
        viewTracker.stop();
        articleImages.disposables.d();
        if (loadedImageViews != null) {
            for (ImageView view : (List<ImageView>) loadedImageViews) {
                GlideRegistryModule.clearView(getContext(), view);
            }
        }
        if (purchaseFlow != null) {
            purchaseFlow.cancel();
        }
    }

    public final void closeArticle() {
        if (listener != null) {
            listener.onClose();
        }
    }

    public final void fetchArticle(boolean silent) {
        // Progress shows before the request starts. d() on fetchDisposables ensures a retry
        // replaces the earlier fetch rather than running alongside it, and silent is passed on to
        // the result handler.
        isLoading = true;
        updateActionButtons();
        fetchDisposables.d();
        fetchDisposables.b(ArticleRequests.fetchArticle(service, String.valueOf(article.getId()))
                .u(ho.a_2.a())
                .B(new ResultConsumer(this, silent, 1), new ArticleLoadErrorHandler(this, 2)));
    }

    /**
     * Each attach replaces the bus subscriptions of the last one. They stay while the view is
     * detached, so a cached page still follows events, and end in release().
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachDisposables.d();
        // profileLiveData is fed both by this subscription and by the constructor's own
        // ProfileEvent subscription.
        attachDisposables.b(EventBus.INSTANCE.listen(ProfileEvent.class).j(ho.a_2.a())
                .k(new EventLiveDataSetter(profileLiveData, 2)));
        attachDisposables.b(EventBus.INSTANCE.listen(ServiceEventX.class).h(ServiceUpdateFilter.INSTANCE)
                .j(ho.a_2.a()).k(new ArticleActions(this, 3)));
        attachDisposables.b(EventBus.INSTANCE.listen(TextSizer.FontSizeEvent.class).j(ho.a_2.a())
                .k(new EventLiveDataSetter(fontSizeLiveData, 0)));
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        ev.getX();
        ev.getY();

        // articleText is told about every down event before the normal interception decision, and
        // that decision is left unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            articleText.onTouchDown();
        }

        return super.onInterceptTouchEvent(ev);
    }

    public final boolean isPaid() {
        // Returns false until source data arrives. After that, it depends only on the subscription
        // status held in the fourth member.
        if (sourceState.getData() == null) {
            return false;
        }

        return Extensions.hasPaidAccess(sourceState.getData().fourth);
    }

    public final boolean hasSourceByline() {
        return article.byline != null && !TextUtils.isEmpty(article.byline.text);
    }

    public final boolean isSharedWithUser() {
        if (sourceState.getData() == null) {
            return false;
        }

        // Passes the purchases, the profile's cids and the bundles to
        // Extensions.containsSharedBundle. Returns false until source data arrives.
        return Extensions.containsSharedBundle((List) sourceState.getData().second,
                sourceState.getData().first.cids, false, (List) sourceState.getData().third);
    }

    public void setupCoordinator(Toolbar toolbar) {
        ArticleRegion image;
        // The coordinator learns whether a header image with a rect exists and the current scroll
        // offset. An over-scroll container closes the article at either end; a parallax container
        // drives the coordinator through CoordinatorScrollListener.
        ToolbarBehavior behavior = new ToolbarCoordinator(toolbar, (image = activeImage) != null && image.rect != null,
                scrollContainer.getScrollY(), new ToolbarScrollListener()) {};
        View container = scrollContainer;
        if (container instanceof ParallaxOverScrollView) {
            ParallaxOverScrollView overScrollView = (ParallaxOverScrollView) container;
            overScrollView.setListener(new OverScrollHandler(this));
        } else if (container instanceof ParallaxScrollView) {
            ParallaxScrollView view = (ParallaxScrollView) container;
            view.setListener(new CoordinatorScrollListener(this, view, behavior));
        }
    }

    public final boolean hasPremiumUser() {
        if (sourceState.getData() == null) {
            return false;
        }

        // Matches the bundles against the profile's cids. Returns false until source data arrives.
        return Config.matchesAny((List) sourceState.getData().third, sourceState.getData().first.cids, false);
    }

    public final boolean canSeeMore() {
        // Needs the user feature, both injected repositories and the followEnabled setting.
        return hasReadingSession() && bundleRepo != null && articleSourceRepo != null
                && AppContainer.get().getConfiguration().layout.followEnabled;
    }

    public boolean isPopupLayout() {
        // The popup layout requires a ParallaxScrollView container as well as the popupArticles
        // setting.
        return scrollContainer instanceof ParallaxScrollView && AppContainer.get().getConfiguration().layout.popupArticles;
    }

    public final boolean needsLogin() {
        // Never true in SmartFlow mode, without an article, or when the service has full access.
        // Otherwise an anonymous user on a login-only source, or an unpaid user on a paywalled
        // one, needs to log in.
        boolean loginRequired = appSettings.article.access == AppConfiguration.AccessType.RequiresLogin && service.isAnonymous();
        boolean paywalled = appSettings.article.paywall && !isPaid();
        return displayMode != ArticleViewMode.SmartFlow && hasArticle() && !service.hasFullAccess && (loginRequired || paywalled);
    }

    public final boolean hasArticle() {
        // An article without a source counts as absent, which turns off every access check that
        // depends on it.
        Article current = article;
        return current != null && current.source != null;
    }

    public final boolean hasReadingSession() {
        return AppContainer.get().getConfiguration().user.enabled;
    }

    public final void updateImageHeader(int viewWidth) {
        // A zero width means the view has not been laid out yet. The method then reposts itself
        // with the header image's measured width.
        if (viewWidth == 0) {
            post(() -> updateImageHeader(headerImage.getWidth()));
            return;
        }

        Display display = ((WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        ArticleRegion image = activeImage;

        if (image != null) {
            PageSize size = image.rect;
            if (size != null) {
                // Example: a 1080 px width and an 800×600 rect give 810 px. With a 2000 px
                // display, the cap is 0.67 × 2000 = 1340, so the height stays 810.
                int height = (int) Math.min((int) (viewWidth * 1.0F * size.height / size.width), metrics.heightPixels * 0.67F);
                headerImage.setVisibility(VISIBLE);
                headerImage.getLayoutParams().height = height;
                headerImage.requestLayout();

                headerImage.setOnClickListener((v) -> showImageGallery(image));

                // load media article / online article cover
                if (image instanceof MediaArticle) {
                    // A zero computed height falls back to wrap content, letting the loaded bitmap
                    // size the view.
                    if (height == 0) {
                        headerImage.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }

                    com.bumptech.glide.RequestBuilder<Bitmap> firstFileRequest = com.bumptech.glide.Glide.with(getContext()).asBitmap()
                            .load(ArticleImageUrls.getFullUrl(imageSource, image));

                    firstFileRequest.into(new com.bumptech.glide.request.target.CustomTarget() {
                        @Override
                        public final void onResourceReady(Object o1, com.bumptech.glide.request.transition.Transition transition) {
                            Bitmap loadedImage = (Bitmap) o1;
                            Image mediaImage = ((MediaArticle) image).media;
                            // The bitmap is scaled to fit a square bound set by the media's larger
                            // side, or by the view width when the media size is unknown.
                            int maxImageSize = Math.max(mediaImage.width, mediaImage.height);
                            if (maxImageSize == 0) {
                                maxImageSize = viewWidth;
                            }
                            Bitmap scaled = Extensions.scaleBitmap(loadedImage, maxImageSize, maxImageSize);
                            ImageHelper.prepare(scaled);
                            ArticleDetailsView.this.headerImage.setImageBitmap(scaled);
                        }

                        @Override
                        public final void onLoadCleared(Drawable d) {
                        }
                    });

                    // For media articles this replaces the gallery click set above, so tapping the
                    // header opens the media link instead.
                    headerImage.setOnClickListener((v) -> openLink(((MediaArticle) image).media));
                } else {
                    String message = viewWidth + " / " + image.rect.width + " > 1 && " + imageSource + " == null";
                    Logger.INSTANCE.debug(message, new Object[0]);
                    // Integer division means the view must be at least twice as wide as the region
                    // to pass. A 1080 px view passes against a 400 px region (1080 / 400 = 2) but
                    // not against a 600 px one (1080 / 600 = 1). The full-size URL is the fallback
                    // if the thumbnail fails.
                    if (viewWidth / image.rect.width > 1 && imageSource == null) {
                        // portrait image load
                        com.bumptech.glide.Glide.with(headerImage)
                                .load(ArticleImageUrls.getThumbnailUrl(imageSource, image, viewWidth))
                                .priority(com.bumptech.glide.Priority.IMMEDIATE)
                                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new CenterCrop()))
                                .error(com.bumptech.glide.Glide.with(headerImage)
                                        .load(ArticleImageUrls.getFullUrl(imageSource, image))
                                        .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new CenterCrop())))
                                .into(headerImage);
                    } else {
                        com.bumptech.glide.Glide.with(headerImage)
                                .load(ArticleImageUrls.getFullUrl(imageSource, image))
                                .priority(com.bumptech.glide.Priority.IMMEDIATE)
                                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new CenterCrop()))
                                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                                .into(headerImage);
                    }
                }

                bindImageCaption(image);
                return;
            }
        }

        // Without a sized active image, the header is hidden and the title falls back to plain
        // mode.
        headerImage.setVisibility(GONE);
        bindHashtag();
        bindImageCaption(activeImage);
    }

    /**
     * These static forwarders take the view as an argument and reach its private page controller,
     * dialog router and margin setter.
     */
    public static void showSignIn(ArticleDetailsView view) {
        view.getPageController().openSignIn(view.getDialogRouter());
    }

    public static void showSignInPage(ArticleDetailsView view) {
        view.getPageController().openSignIn(view.getDialogRouter());
    }

    public static AppNavigator getPageControllerOf(ArticleDetailsView view) {
        return view.getPageController();
    }

    public static void resetSourceTitleMargin(ArticleDetailsView view) {
        view.setSourceTitleMargin(0);
    }

    public static RouterFragment getDialogRouterOf(ArticleDetailsView view) {
        return view.getDialogRouter();
    }

    private RouterFragment getDialogRouter() {
        // The dialog router is looked up from the context on every call rather than stored.
        return AppNavigator.findRouter(getContext());
    }

    private AppNavigator getPageController() {
        return pageController;
    }

    private void setImageTint(ColorDrawable drawable) {
        headerImage.setColorFilter(new PorterDuffColorFilter(drawable.getColor(), PorterDuff.Mode.SRC_OVER));
    }

    public int getLayoutId() {
        return R.layout.article_flow_layout;
    }

    public ArticleViewMode getMode() {
        return displayMode;
    }

    @Override
    public String getTranslatedLanguageIso() {
        TranslationLanguages.Language language = translatedLanguage;
        return language != null ? language.code : null;
    }

    public NotificationHelper getUserNotification() {
        return userNotification;
    }

    public final Context wrapContext(Context baseContext) {
        // Views inflated or built through this wrapper resolve their attributes from the DayNight
        // base theme, whatever theme the host context has.
        return new androidx.appcompat.view.ContextThemeWrapper(baseContext, R.style.Theme_Pressreader_Base_DayNight);
    }

    public void setExplicitHashtag(String explicitHashtag) {
        this.explicitHashtag = explicitHashtag;
    }

    public void setListener(ArticleDetailsListener listener) {
        this.listener = listener;
    }

    public void setMode(ArticleViewMode mode) {
        displayMode = mode;
    }

    public void setNewspaperMode(boolean newspaperMode) {
        this.newspaperMode = newspaperMode;
    }

    public void setTranslationBadge(Resource<Boolean> state) {
        translationBadge.showState(state);
    }

    /** Dragging past either end of the over-scroll container dismisses the article. */
    public static final class OverScrollHandler implements ParallaxOverScrollView.OnScrollListener {
        public final ArticleDetailsView view;

        public OverScrollHandler(ArticleDetailsView view) {
            this.view = view;
        }

        public void onOverScrollTop() {
            view.closeArticle();
        }

        public void handleOverScrollBottom() {
            view.closeArticle();
        }
    }

    /**
     * A variant that uses the popup layout resource and decides popup mode from settings and
     * screen width.
     */
    public static class PopupArticleDetailsView extends ArticleDetailsView {

        @Override
        public final boolean isPopupLayout() {
            // Unlike the base check, the container type plays no part here; popupArticles and a
            // screen at least 900 dp wide are enough. Because it reads only static configuration,
            // calling it during the base constructor is safe.
            return AppContainer.get().getConfiguration().layout.popupArticles && Config.screenWidthDp >= 900;
        }

        public PopupArticleDetailsView(Context context,
                                       AttributeSet attrs,
                                       Toolbar toolbar,
                                       View headerContainer,
                                       LifecycleOwner lifecycle) {
            super(context, attrs, toolbar, headerContainer, lifecycle);
        }

        @Override
        public int getLayoutId() {
            return R.layout.popup_article_flow_layout;
        }
    }
}
