/*
 * Routes RxJava callbacks from many screens, services and repositories through one class. The
 * integer id fixed at construction picks a branch, and the owner object is cast to the type that
 * branch expects. As a Consumer, accept(event) casts the event to that branch's payload type and
 * updates view-model state, configuration, notifications, downloads or the library. As a
 * BiConsumer, accept(event, error) ignores both arguments and ends the downloads screen's loading.
 * The dispatcher keeps no state beyond owner and id, and an owner of the wrong type fails at its
 * cast.
 */
package app.account

import accounts.AccountsViewModel
import accounts.MenuEvent
import android.app.NotificationManager
import app.analytics.SpoorAnalytics
import app.api.ResultMapper
import app.reader.CallbackHandler
import app.article2.Issue
import app.auth2.PianoIdFragment
import app.books.DefaultBooksRepository
import app.books.ServiceStateCache
import app.books2.BookEntry
import app.bundles.SubscriptionManager
import app.catalog.PublicationsSearchViewModel
import app.collection.CollectionViewModel
import app.core.locator.AppContainer
import app.dispatch.AccountEffect
import app.dispatch.AccountViewModel
import app.downloads.DownloadRequest
import app.downloads.DownloadedIssueEvent
import app.home.MultipleRssHomeController
import app.homefeed.HomePresenter
import app.events.ServiceEventX
import app.hub.HubViewModel
import app.issues.IssueDetailViewModel
import app.mylibrary.MyLibraryViewModel
import app.newspapers.PublicationsViewModel
import app.payment.PaymentEvent
import app.payment.PaymentViewModel
import app.payment3.BundlePaymentViewModel
import app.publications.hub.DownloadsViewModel
import app.ui.collections.CollectionsViewModel
import au.com.pacificmags.digital.diabeticliving.R
import callbacks.MultiErrorCallback
import com.evsanor.pressreader.android.accounts.registration.view.CreateAccountView
import com.evsanor.pressreader.android.core.analytics.customprofiles.Profile
import com.evsanor.pressreader.android.core.catalog.MastheadInfo
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import com.evsanor.pressreader.android.core.downloading.DownloadService
import com.evsanor.pressreader.android.deeplinking.DeepLinkItem
import com.evsanor.pressreader.android.oem.Main
import com.evsanor.pressreader.android.publications.model.PublicationsSearchQuery
import config.AppConfiguration
import config.ConfigUpdater
import config.Config
import errors.ErrorMapper
import app.homefeed.ServiceEvent
import norriria.ui.GiftedIssueFragment
import hub.HubCatalogRepository
import items.ItemKeys
import java.util.Locale
import layoutlisteners.OemOrderFragment
import library.ColorImageCallback
import library.LibraryDownloadHandler
import library.WhiteImageCallback
import app.core.ErrorResult
import app.core.Ref
import app.core.Resource
import app.core.SubscriptionState
import app.core.SuccessResult
import parsing.parseBoolean
import parsing.parseInt
import responses.ErrorResponse
import request.DqResponse as OrderResult
import responses.SuccessResponse

/**
 * Consumer that routes each event to the handler selected by [_id], applied to the owner held in [_this].
 */
class ConsumerDispatcher(val _this: Any, val _id: Int) : io.reactivex.functions.Consumer<Any>, io.reactivex.functions.BiConsumer<Any?, Throwable?> {
    /** Id 5 with the profile whose sync the downloads screen waits for. */
    constructor(profile: Any, owner: Any, id: Int) : this(owner, id)

    /** The awaited sync ended, or waiting failed: the downloads screen stops loading and shows its state. */
    override fun accept(event: Any?, error: Throwable?) {
        // This cast does not check the id, so this two-argument form works only when the owner is
        // a DownloadsViewModel. The same path runs whether the wait ended normally or with an
        // error.
        val _this = _this as DownloadsViewModel
        // Loading is cleared before the empty state is shown, and it is posted, so this can run
        // off the main thread.
        _this.isLoading.postValue(false)
        _this.showEmptyState()
    }

    /**
     * Each branch casts the event to one payload type. An event of another type fails with a
     * ClassCastException, except for unchecked generic casts such as the Map and List ones, which
     * fail only when an element is used.
     */
    override fun accept(event: Any) {
        // Ids 0 to 28 have their own branches. Any other id falls into the else branch at the end.
        when (_id) {
            // The throwable is wrapped as a recovery error and set directly on the state holder,
            // replacing whatever state it held.
            0 -> { val _this = _this as AuthViewModel
                val it = event as Throwable
                _this.mutableState.value = AuthState.RecoveryError(it)
                }
            1 -> { val _this = _this as CreateAccountView
                val it = event as SubscriptionState
                _this.setCountry(it.country)
                }
            // The event value is not read; any emission turns the loading effect on.
            2 -> { val _this = _this as AccountViewModel
                _this.sendEffect(AccountEffect.LoadingEffect(true))
                }
            3 -> { val _this = _this as AccountsViewModel
                val event = event as ServiceEventX
                // The service is stored before the menu state changes, so it is already in place
                // when the MenuOpened state is set.
                _this.currentService = event.service
                _this.setState(MenuEvent.MenuOpened.INSTANCE)
                }
            4 -> { val _this = _this as SpoorAnalytics
                _this.sender.initSpoor()
                }
            // The campaign loads only for a true event and only while no view model exists yet. A
            // second true event after loading has created one does nothing.
            5 -> { val _this = _this as GiftedIssueFragment
                val it = event as Boolean
                if (it && _this.viewModel == null) _this.loadCampaign()
                }
            6 -> { val _this = _this as Issue
                val it = event as Profile
                // The owner here is the issue being opened; it is passed to the emitted profile's
                // track call as the tracked subject.
                it.track("issue.open", _this, null)
                }
            7 -> (_this as mu.a_2.a_3).d(event as Throwable)
            8 -> { val _this = _this as SubscriptionManager
                _this.load()
                }
            // Applies a map of remote string settings onto the live config in place, section by
            // section. A key missing from the map leaves its field untouched. Numeric and boolean
            // values go through parseInt or parseBoolean with the field's current value as second
            // argument. After the map, gate flags and the Play services check override some
            // fields.
            9 -> { val _this = _this as ConfigUpdater
                val it = event as Map<String, String?>
                // The config is read again before each section so every section writes to the
                // current config object.
                var c = _this.config
                it["min_article_length"]?.let{ c.article.minArticleLength = parseInt(it, c.article.minArticleLength) }
                it["article_toolbar_pageview_button_enable"]?.let{ c.article.articleToolbarPageviewButtonEnable = parseBoolean(it, c.article.articleToolbarPageviewButtonEnable) }
                it["article_toolbar_listen_button_enable"]?.let{ c.article.articleToolbarListenButtonEnable = parseBoolean(it, c.article.articleToolbarListenButtonEnable) }
                it["article_toolbar_copy_enable"]?.let{ c.article.articleToolbarCopyEnable = parseBoolean(it, c.article.articleToolbarCopyEnable) }
                it["article_hashsymbol_in_hashtag_enable"]?.let{ c.article.articleHashsymbolInHashtagEnable = parseBoolean(it, c.article.articleHashsymbolInHashtagEnable) }
                it["article_online_show_byline"]?.let{ c.article.articleOnlineShowByline = parseBoolean(it, c.article.articleOnlineShowByline) }
                it["enable_watermarks"]?.let{ c.article.enableWatermarks = parseBoolean(it, c.article.enableWatermarks) }
                it["settings_single_tap_zoom_default"]?.let{ c.article.settingsSingleTapZoomDefault = parseBoolean(it, c.article.settingsSingleTapZoomDefault) }
                it["newspaper_navigation_panel_enabled"]?.let{ c.article.newspaperNavigationPanelEnabled = parseBoolean(it, c.article.newspaperNavigationPanelEnabled) }
                // Plain string settings such as this one are copied as they arrive, with no
                // parsing.
                it["watermark_format"]?.let{ c.article.watermarkFormat = it }
                it["reading_localtts_default"]?.let{ c.article.readingLocalttsDefault = parseBoolean(it, c.article.readingLocalttsDefault) }
                it["add_corner_pagemenu"]?.let{ c.article.addCornerPagemenu = parseBoolean(it, c.article.addCornerPagemenu) }
                it["offline_actions_supported"]?.let{ c.article.offlineActionsSupported = parseBoolean(it, c.article.offlineActionsSupported) }
                it["show_similar_article"]?.let{ c.article.showSimilarArticle = parseBoolean(it, c.article.showSimilarArticle) }
                it["show_bookmark_section"]?.let{ c.article.showBookmarkSection = parseBoolean(it, c.article.showBookmarkSection) }
                it["show_longtap_for_page"]?.let{ c.article.showLongtapForPage = parseBoolean(it, c.article.showLongtapForPage) }
                it["open_article_separate_view"]?.let{ c.article.openArticleSeparateView = parseBoolean(it, c.article.openArticleSeparateView) }
                // A value that is not an integer, such as "abc", is dropped by toIntOrNull and the
                // current access mode stays.
                it["channel_feed_article_access_mode"]?.toIntOrNull()?.let{ c.article.channelFeedArticleAccessMode = AppConfiguration.ChannelFeedAccessMode.fromValue(it) }
                it["newsfeed_api_enable_trial"]?.let{ c.article.newsfeedApiEnableTrial = parseBoolean(it, c.article.newsfeedApiEnableTrial) }
                it["show_section"]?.let{ c.article.showSection = parseBoolean(it, c.article.showSection) }
                it["article_show_section_for_newspaper"]?.let{ c.article.articleShowSectionForNewspaper = parseBoolean(it, c.article.articleShowSectionForNewspaper) }
                it["pageview_impression_threshold"]?.let{ c.article.pageviewImpressionThreshold = parseInt(it, c.article.pageviewImpressionThreshold) }
                it["settings_zoom_in_on_page_view_switch_enable"]?.let{ c.article.settingsZoomInOnPageViewSwitchEnable = parseBoolean(it, c.article.settingsZoomInOnPageViewSwitchEnable) }
                it["book_location_divider"]?.let{ c.article.bookLocationDivider = parseInt(it, c.article.bookLocationDivider) }
                it["newspaper_view_tips_enabled"]?.let{ c.article.newspaperViewTipsEnabled = parseBoolean(it, c.article.newspaperViewTipsEnabled) }
                it["text_scaling_step"]?.let{ c.article.textScalingStep = parseInt(it, c.article.textScalingStep) }
                it["body_text_default_size"]?.let{ c.article.bodyTextDefaultSize = parseInt(it, c.article.bodyTextDefaultSize) }
                // Analytics section; the web-id value is stored as a raw string, while the two
                // flags are parsed.
                c = _this.config
                it["enable_google_analytics"]?.let{ c.analytics.enableGoogleAnalytics = parseBoolean(it, c.analytics.enableGoogleAnalytics) }
                it["send_user_id_as_user_property"]?.let{ c.analytics.sendUserIdAsUserProperty = parseBoolean(it, c.analytics.sendUserIdAsUserProperty) }
                it["enable_google_analytics_web_id"]?.let{ c.analytics.enableGoogleAnalyticsWebId = it }
                c = _this.config
                it["enable_google_play"]?.let{ c.features.enableGooglePlay = parseBoolean(it, c.features.enableGooglePlay) }
                it["hotspots_enable"]?.let{ c.features.hotspotsEnable = parseBoolean(it, c.features.hotspotsEnable) }
                it["favourites_enabled"]?.let{ c.features.favouritesEnabled = parseBoolean(it, c.features.favouritesEnabled) }
                it["braze_cards_enabled"]?.let{ c.features.brazeCardsEnabled = parseBoolean(it, c.features.brazeCardsEnabled) }
                it["hide_sharing"]?.let{ c.features.hideSharing = parseBoolean(it, c.features.hideSharing) }
                it["vote_enabled"]?.let{ c.features.voteEnabled = parseBoolean(it, c.features.voteEnabled) }
                it["comments_enabled"]?.let{ c.features.commentsEnabled = parseBoolean(it, c.features.commentsEnabled) }
                it["translate_enabled"]?.let{ c.features.translateEnabled = parseBoolean(it, c.features.translateEnabled) }
                it["beacons_enabled"]?.let{ c.features.beaconsEnabled = parseBoolean(it, c.features.beaconsEnabled) }
                // Example: " AB12, cd34 " becomes ["ab12", "cd34"]; each token is trimmed and
                // lower-cased with Locale.US, so results do not depend on the device locale.
                it["screenshot_disabled_cid"]?.let{ c.features.screenshotDisabledCids = it.split(",").map { token -> token.trim().lowercase(Locale.US) } }
                it["rate_us_disable"]?.let{ c.features.rateUsDisable = parseBoolean(it, c.features.rateUsDisable) }
                it["hide_register"]?.let{ c.features.hideRegister = parseBoolean(it, c.features.hideRegister) }
                it["pref_feedback_show_support"]?.let{ c.features.prefFeedbackShowSupport = parseBoolean(it, c.features.prefFeedbackShowSupport) }
                it["theme_switching_enabled"]?.let{ c.features.themeSwitchingEnabled = parseBoolean(it, c.features.themeSwitchingEnabled) }
                it["smart_flow_enabled"]?.let{ c.features.smartFlowEnabled = parseBoolean(it, c.features.smartFlowEnabled) }
                it["is_interest_search_enabled"]?.let{ c.features.isInterestSearchEnabled = parseBoolean(it, c.features.isInterestSearchEnabled) }
                it["smart_search_enabled"]?.let{ c.features.smartSearchEnabled = parseBoolean(it, c.features.smartSearchEnabled) }
                it["newsfeed_enabled"]?.let{ c.features.newsfeedEnabled = parseBoolean(it, c.features.newsfeedEnabled) }
                it["is_bookmarks_enabled"]?.let{ c.features.isBookmarksEnabled = parseBoolean(it, c.features.isBookmarksEnabled) }
                it["is_bookmarks_dialog"]?.let{ c.features.isBookmarksDialog = parseBoolean(it, c.features.isBookmarksDialog) }
                it["is_bookmarks_pageset"]?.let{ c.features.isBookmarksPageset = parseBoolean(it, c.features.isBookmarksPageset) }
                it["is_userchannel"]?.let{ c.features.isUserchannel = parseBoolean(it, c.features.isUserchannel) }
                it["is_social_signin"]?.let{ c.features.isSocialSignin = parseBoolean(it, c.features.isSocialSignin) }
                it["is_piano_signin"]?.let{ c.features.isPianoSignin = parseBoolean(it, c.features.isPianoSignin) }
                it["new_paymentflow"]?.let{ c.features.newPaymentflow = parseBoolean(it, c.features.newPaymentflow) }
                it["use_system_rateus"]?.let{ c.features.useSystemRateus = parseBoolean(it, c.features.useSystemRateus) }
                it["enable_direct_payment"]?.let{ c.features.enableDirectPayment = parseBoolean(it, c.features.enableDirectPayment) }
                it["hyphenation_disabled"]?.let{ c.features.hyphenationDisabled = parseBoolean(it, c.features.hyphenationDisabled) }
                // The two auto-translation values are counts, so they go through parseInt rather
                // than parseBoolean.
                it["auto_translation_flows"]?.let{ c.features.autoTranslationFlows = parseInt(it, c.features.autoTranslationFlows) }
                it["auto_translation_pairs_limit"]?.let{ c.features.autoTranslationPairsLimit = parseInt(it, c.features.autoTranslationPairsLimit) }
                it["show_issues_auto_cleanup_option"]?.let{ c.features.showIssuesAutoCleanupOption = parseBoolean(it, c.features.showIssuesAutoCleanupOption) }
                it["is_iap_allowed"]?.let{ c.features.isIapAllowed = parseBoolean(it, c.features.isIapAllowed) }
                it["is_delete_account_available"]?.let{ c.features.isDeleteAccountAvailable = parseBoolean(it, c.features.isDeleteAccountAvailable) }
                it["enable_direct_payment"]?.let{ c.features.enableDirectPayment = parseBoolean(it, c.features.enableDirectPayment) }
                it["google_play_iap_enabled"]?.let{ c.features.googlePlayIapEnabled = parseBoolean(it, c.features.googlePlayIapEnabled) }
                it["use_animated_splash_logo"]?.let{ c.features.useAnimatedSplashLogo = parseBoolean(it, c.features.useAnimatedSplashLogo) }
                it["gigya_enabled"]?.let{ c.features.gigyaEnabled = parseBoolean(it, c.features.gigyaEnabled) }
                c = _this.config
                it["hotspot_map_enable"]?.let{ c.hotspotMap.hotspotMapEnable = parseBoolean(it, c.hotspotMap.hotspotMapEnable) }
                it["settings_catalog_enable"]?.let{ c.hotspotMap.settingsCatalogEnable = parseBoolean(it, c.hotspotMap.settingsCatalogEnable) }
                it["is_help_enabled"]?.let{ c.hotspotMap.isHelpEnabled = parseBoolean(it, c.hotspotMap.isHelpEnabled) }
                it["is_settings_toolbar_enabled"]?.let{ c.hotspotMap.isSettingsToolbarEnabled = parseBoolean(it, c.hotspotMap.isSettingsToolbarEnabled) }
                c = _this.config
                // Feedback contact values are stored as raw strings; the remaining settings keys
                // are parsed.
                it["pref_feedback_email"]?.let{ c.settings.prefFeedbackEmail = it }
                it["pref_feedback_phone_number"]?.let{ c.settings.prefFeedbackPhoneNumber = it }
                it["settings_info_enable"]?.let{ c.settings.settingsInfoEnable = parseBoolean(it, c.settings.settingsInfoEnable) }
                it["settings_tips_enable"]?.let{ c.settings.settingsTipsEnable = parseBoolean(it, c.settings.settingsTipsEnable) }
                it["settings_background_updates_enable"]?.let{ c.settings.settingsBackgroundUpdatesEnable = parseBoolean(it, c.settings.settingsBackgroundUpdatesEnable) }
                it["settings_data_storage_path_enable"]?.let{ c.settings.settingsDataStoragePathEnable = parseBoolean(it, c.settings.settingsDataStoragePathEnable) }
                it["settings_smart_zoom_enable"]?.let{ c.settings.settingsSmartZoomEnable = parseBoolean(it, c.settings.settingsSmartZoomEnable) }
                it["settings_fullscreen_enable"]?.let{ c.settings.settingsFullscreenEnable = parseBoolean(it, c.settings.settingsFullscreenEnable) }
                it["settings_fullscreen_highlights_enable"]?.let{ c.settings.settingsFullscreenHighlightsEnable = parseBoolean(it, c.settings.settingsFullscreenHighlightsEnable) }
                it["settings_postpone_sleep_enable"]?.let{ c.settings.settingsPostponeSleepEnable = parseBoolean(it, c.settings.settingsPostponeSleepEnable) }
                it["settings_autocleanup_default"]?.let{ c.settings.settingsAutocleanupDefault = parseInt(it, c.settings.settingsAutocleanupDefault) }
                it["settings_account_management_enable"]?.let{ c.settings.settingsAccountManagementEnable = parseBoolean(it, c.settings.settingsAccountManagementEnable) }
                it["settings_device_account_management_enable"]?.let{ c.settings.settingsDeviceAccountManagementEnable = parseBoolean(it, c.settings.settingsDeviceAccountManagementEnable) }
                it["radio_support"]?.let{ c.settings.radioSupport = parseBoolean(it, c.settings.radioSupport) }
                it["settings_local_tts_available"]?.let{ c.settings.settingsLocalTtsAvailable = parseBoolean(it, c.settings.settingsLocalTtsAvailable) }
                it["settings_subscription_change_enable"]?.let{ c.settings.settingsSubscriptionChangeEnable = parseBoolean(it, c.settings.settingsSubscriptionChangeEnable) }
                it["settings_creditcard_management_enable"]?.let{ c.settings.settingsCreditcardManagementEnable = parseBoolean(it, c.settings.settingsCreditcardManagementEnable) }
                it["show_time_limited_license_dialog"]?.let{ c.settings.showTimeLimitedLicenseDialog = parseBoolean(it, c.settings.showTimeLimitedLicenseDialog) }
                // This key writes the same field as settings_autocleanup_default. Because it is
                // applied later, its value wins when both keys are present.
                it["auto_cleanup_default"]?.let{ c.settings.settingsAutocleanupDefault = parseInt(it, c.settings.settingsAutocleanupDefault) }
                c = _this.config
                it["facebook_url"]?.let{ c.socialLinks.facebookUrl = it }
                it["twitter_url"]?.let{ c.socialLinks.twitterUrl = it }
                it["instagram_url"]?.let{ c.socialLinks.instagramUrl = it }
                it["youtube_url"]?.let{ c.socialLinks.youtubeUrl = it }
                it["privacy_policy_url"]?.let{ c.socialLinks.privacyPolicyUrl = it }
                it["legal_url"]?.let{ c.socialLinks.legalUrl = it }
                it["fair_usage"]?.let{ c.socialLinks.fairUsage = it }
                // The onboarding-gate options are applied by the updater's own applyOptions from
                // the whole map, before the later sections.
                with(_this) { applyOptions(c.onboardingGate, it) }
                c = _this.config
                // The banner order is kept as the raw string, without splitting.
                it["pubhub_banners_order"]?.let{ c.pubhub.pubhubBannersOrder = it }
                c = _this.config
                it["onboarding_supported"]?.let{ c.onboarding.onboardingSupported = parseBoolean(it, c.onboarding.onboardingSupported) }
                // Unlike the screenshot list, these splits do not trim, so "a, b" yields ["a", "
                // b"].
                it["onboarding_interest_placeholders_order"]?.let{ c.onboarding.onboardingInterestPlaceholdersOrder = it.split(",") }
                it["onboarding_publication_placeholders_order"]?.let{ c.onboarding.onboardingPublicationPlaceholdersOrder = it.split(",") }
                c = _this.config
                it["present_issue_as_exemplar"]?.let{ c.newspaper.presentIssueAsExemplar = parseBoolean(it, c.newspaper.presentIssueAsExemplar) }
                it["non_contextual_search_enabled"]?.let{ c.newspaper.nonContextualSearchEnabled = parseBoolean(it, c.newspaper.nonContextualSearchEnabled) }
                it["use_publication_details_order_view"]?.let{ c.newspaper.usePublicationDetailsOrderView = parseBoolean(it, c.newspaper.usePublicationDetailsOrderView) }
                it["books_enabled"]?.let{ c.newspaper.booksEnabled = parseBoolean(it, c.newspaper.booksEnabled) }
                // This key is camel-cased, unlike the others, and must match exactly as written.
                it["defaultAppPanel"]?.let{ c.newspaper.defaultAppPanel = parseInt(it, c.newspaper.defaultAppPanel) }
                it["issue_open_order_if_not_downloaded"]?.let{ c.newspaper.issueOpenOrderIfNotDownloaded = parseBoolean(it, c.newspaper.issueOpenOrderIfNotDownloaded) }
                it["issue_open_order_allow_direct_open"]?.let{ c.newspaper.issueOpenOrderAllowDirectOpen = parseBoolean(it, c.newspaper.issueOpenOrderAllowDirectOpen) }
                it["issue_balance_alert"]?.let{ c.newspaper.issueBalanceAlert = parseInt(it, c.newspaper.issueBalanceAlert) }
                it["priv_sort_cids"]?.let{ c.newspaper.privSortCids = it }
                it["show_trial_alert"]?.let{ c.newspaper.showTrialAlert = parseBoolean(it, c.newspaper.showTrialAlert) }
                it["books_reset_interval"]?.let{ c.newspaper.booksResetInterval = parseInt(it, c.newspaper.booksResetInterval) }
                c = _this.config
                it["advertisement_display_enabled"]?.let{ c.advertisement.advertisementDisplayEnabled = parseBoolean(it, c.advertisement.advertisementDisplayEnabled) }
                // This runs after the map is applied, so an enabled onboarding gate turns
                // onboarding off even if the map sent onboarding_supported=true.
                if (_this.config.onboardingGate.enabled) {
                    _this.config.onboarding.onboardingSupported = false
                }
                var features = _this.config.features
                // Google Play stays on only if it was on and isGooglePlayServicesAvailable returns
                // 0 (ConnectionResult.SUCCESS). A disabled value is never switched back on here.
                if (features.enableGooglePlay) {
                    features.enableGooglePlay = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(_this.context) == 0
                }
                // With the app gate on, sharing is hidden and bookmarks, favourites, cards,
                // comments and the navigation panel are turned off, whatever the map said.
                if (_this.config.appGate.enabled) {
                    features = _this.config.features
                    features.hideSharing = true
                    features.isBookmarksEnabled = false
                    features.favouritesEnabled = false
                    features.brazeCardsEnabled = false
                    features.commentsEnabled = false
                    _this.config.article.newspaperNavigationPanelEnabled = false
                }
            }
            // Posts a "downloaded issue available" notification for an automatically downloaded
            // item that opens My Library for the item's cid.
            10 -> { val _this = _this as DownloadService
                val notifier = _this.notifier
                val baseContext = _this.baseContext
                val item = (event as DownloadedIssueEvent).item
                // With the app gate enabled, no notification is posted at all.
                if (!AppContainer.getInstance().config().appGate.enabled) {
                    // The title is formatted from a string resource with the item title. The text
                    // is the issue date in the date_format_1 pattern and the default locale, and
                    // the last argument names the download channel.
                    val builder = AppContainer.getInstance().getNotificationHelper().buildNotification(AppContainer.getInstance().context, null, DeepLinkItem.MyLibrary(item.cid), baseContext.getString(R.string.auto_download_issue_available, item.title), item.getIssueDateString(baseContext.getString(R.string.date_format_1), Locale.getDefault()), "com.evsanor.pressreader.android.channel_download")
                    builder.setAutoCancel(true)
                    // Auto-cancel removes the notification when tapped. The group comes from the
                    // notifier's tag for 1, so download notifications are bundled together.
                    builder.setGroup(notifier.getNotificationTag(1))
                    (baseContext.getSystemService("notification") as NotificationManager).notify(item.id.hashCode(), builder.build())
                }
            }
            // Downloads both masthead images for the handler's item once masthead info arrives:
            // the white image goes to the dark masthead file and the color image to the masthead
            // file.
            11 -> { val _this = _this as LibraryDownloadHandler
                val info = event as MastheadInfo
                val queries = ArrayList<String>()
                // The requested size is 24 density-scaled pixels, truncated. With density 2.75
                // this is 66; with 1.5 it is 36.
                queries.add(MastheadInfo.ImageRequest.create(info.whiteImageId, (Config.density * 24f).toInt()).build())
                val whiteRequest = DownloadRequest(10, queries, _this.item.getDarkMastheadFile(), _this.item)
                whiteRequest.callback.set(WhiteImageCallback(_this))
                // compareAndSet from null lets only the first white request be enqueued. If one is
                // already recorded, this new request is built but dropped.
                if (_this.whiteRequest.compareAndSet(null, whiteRequest)) {
                    _this.downloader.enqueue(whiteRequest)
                }
                val colorQueries = ArrayList<String>()
                colorQueries.add(MastheadInfo.ImageRequest.create(info.colorImageId, (24f * Config.density).toInt()).build())
                val colorRequest = DownloadRequest(10, colorQueries, _this.item.getMastheadFile(), _this.item)
                colorRequest.callback.set(ColorImageCallback(_this, 1))
                // Same rule for the color request, checked independently of the white one, so one
                // may be enqueued while the other is skipped.
                if (_this.colorRequest.compareAndSet(null, colorRequest)) {
                    _this.downloader.enqueue(colorRequest)
                }
            }
            // Caches the fetched books and adds a library entry for each book whose cid has no
            // library items yet.
            12 -> { val _this = _this as DefaultBooksRepository
                val books = event as List<Book>
                // The cache is replaced before the library loop, even if adding entries later
                // fails.
                _this.cachedBooks = books
                for (book in books) {
                    // Books whose cid already has library items are skipped, so existing entries
                    // are never replaced or duplicated by this loop.
                    if (AppContainer.getInstance().library().findByCid(book.cid).isEmpty()) {
                        val item = BookEntry(book, null)
                        // A key is generated from the new entry before it is added, so the entry
                        // carries its key when the library receives it.
                        item.key = ItemKeys.generate(item)
                        AppContainer.getInstance().library().add(item)
                    }
                }
            }
            // The event value is not read; each emission triggers a cleanup of stale subjects.
            13 -> { val _this = _this as ServiceStateCache
                _this.removeStaleSubjects()
            }
            14 -> { val _this = _this as HomePresenter
                val event = event as ServiceEventX
                // The whole service event is wrapped as ServiceProvided and set as the presenter's
                // state.
                _this.mutableState.value = ServiceEvent.ServiceProvided(event)
            }
            // Each emission starts a fresh library load and subscribes to it here. The
            // subscription is not stored, so earlier loads are not cancelled by a new one.
            15 -> { val _this = _this as MyLibraryViewModel
                _this.loadLibraryItems()
                        .observeOn(ho.a_2.a())
                        .subscribeOn(cp.a_2.c)
                        .subscribe(no.g_2(com.braze.AppCallbacks(_this, 19), lo.a_2.e))
                }
            16 -> { val _this = _this as Main
                // The event is a nullable holder of a nullable link; if either is null, nothing is
                // handled and the intent is kept.
                val event = event as Ref<DeepLinkItem?>?
                event?.value?.let{ deepLinkItem ->
                    _this.navigationController.handleDeepLink(_this.mainRouter, _this.dialogRouterFragment, deepLinkItem)
                    // The intent is cleared only after a link was handed to navigation.
                    _this.intent = null
                }
            }
            17 -> { val _this = _this as PianoIdFragment
                _this.progressDialog.dismiss()
                }
            // Errors are mapped to a resource through the shared mapper and replace the name
            // state.
            18 -> { val _this = _this as CollectionViewModel
                val error = event as Throwable
                _this.nameState.setValue(ErrorMapper.toResource(error, _this.resourcesManager))
                }
            // Same mapping as the name error case, but the result goes to the collections result
            // state.
            19 -> { val _this = _this as CollectionsViewModel
                val error = event as Throwable
                _this.resultState.setValue(ErrorMapper.toResource(error, _this.resourcesManager))
                }
            20 -> { val _this = _this as OemOrderFragment
                // The alert uses the event text as its message; if the fragment has no activity,
                // nothing is shown.
                val message = event as String
                _this.activity?.let { activity ->
                    AppContainer.getInstance().getNotificationHelper().createSimpleAlertDialog(activity, _this.getString(R.string.error_dialog_title), message).show()
                }
                }
            21 -> { val _this = _this as MultipleRssHomeController
                _this.pagerAdapter.refreshPages()
                }
            // The mapped error is stored as a plain field, not posted to an observable.
            22 -> { val _this = _this as HubCatalogRepository
                _this.idsResource = ErrorMapper.toResource(event as Throwable, _this.resourcesManager)
            }
            23 -> { val _this = _this as HubViewModel
                // Each emission resets the hub result to Loading, replacing any earlier data or
                // error.
                _this.hubResult.setValue(Resource.Loading())
            }
            24 -> { val _this = _this as PublicationsViewModel
                _this.loadSections()
            }
            25 -> { val _this = _this as BundlePaymentViewModel
                // If no current service exists, nothing is subscribed.
                AppContainer.getInstance().serviceManager().currentService()?.let{ _this.subscribe(it) }
            }
            26 -> { val _this = _this as IssueDetailViewModel
                // The last emitted string overwrites the query; nothing else is triggered here.
                _this.query = event as String
            }
            // Turns an order result into the next payment state: an error, a plain close, or an
            // instruction to open or download the paid issue.
            27 -> { val _this = _this as PaymentViewModel
                val it = event as OrderResult
                val response = it.response
                _this.paymentState.setValue(
                    if (response is ErrorResponse) {
                        // An error response is reported as is; the receipts are not inspected.
                        ErrorResult(response.error)
                    } else {
                        // A receipt flagged as a new order decides which issue screen follows the payment
                        val newOrderReceipt = (response as? SuccessResponse)?.xmlNode?.getChild("receipts")?.children
                            ?.firstOrNull { receipt -> receipt.attributes["is-new-order"] == "1" }
                        SuccessResult(
                            if (newOrderReceipt == null) {
                                PaymentEvent.Close(0)
                            } else {
                                // isSingle on the issues response chooses between opening the
                                // issue directly and downloading from the available set.
                                val issueResponse = _this.getIssuesResponse()
                                if (issueResponse.isSingle) PaymentEvent.OpenAvailableNewspaper(issueResponse) else PaymentEvent.DownloadAvailableNewspaper(issueResponse)
                            }
                        )
                    }
                )
                }
            // Runs a publication search when the query text or sorting changes.
            28 -> { val _this = _this as PublicationsSearchViewModel
                val event = event as PublicationsSearchQuery
                // Empty text cancels pending requests and resets the screen, without searching.
                if (event.text.isEmpty()) {
                    _this.disposeRequests()
                    _this.reset()
                } else if (_this.filter.query != event.text || _this.sorting != event.sorting) {
                    // This path is reached only if the text differs from the filter's query or the
                    // sorting changed. Repeating the same query and sorting does nothing.
                    _this.sorting = event.sorting
                    val query = event.text
                    (if (_this.filter.services.isNotEmpty()) _this.filter.services[0] else AppContainer.getInstance().serviceManager().getDefaultService())?.let{ service ->
                        val filter = _this.filter.clone().apply {
                            this.query = query
                            setService(service)
                        }
                        _this.filter = filter
                        _this.disposeRequests()
                        // The current result is marked stale rather than cleared, so the old list
                        // stays visible while the new search runs. With no current result, nothing
                        // is set.
                        val old = _this.resultLiveData.value?.let { Resource.toStale(it, null, false, 3, null) }
                        old?.also { _this.resultLiveData.setValue(it) }
                        // The search starts at offset 0 with the chosen sorting. The mapper gets
                        // the new filter, so results are tied to the query that produced them.
                        val results = to.r(_this.searchRepository.search(service, query ?: "", 0, _this.sorting).y(), ResultMapper(filter, _this, 3))
                            .u(ho.a_2.a())
                        // The success and error callbacks both receive the stale result captured
                        // above.
                        val observer = no.g_2(CallbackHandler(_this, old, 9),
                                           MultiErrorCallback(_this, old, 8))
                        results.d(observer)
                        // The observer is kept so a later disposeRequests can cancel this search.
                        _this.searchObserver = observer
                    }
                }
                }
            else -> { val _this = _this as DownloadsViewModel
                // Every id above 28 ends here and only shows the downloads empty state; unlike the
                // two-argument accept, it does not clear loading.
                _this.showEmptyState()
            }
        }
    }
}
