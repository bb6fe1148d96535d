/*
 * Backs the radio player screen: it drives a media service connection, loads radio data for an
 * issue or the home feed, and publishes playback state and events to the UI. When
 * onConnectionChanged first sees the connection up, it creates and connects a data provider,
 * applies the stored playback speed, subscribes to provider updates and starts a once-per-second
 * progress poll. Events reach the screen through three channels exposed as flows, while position,
 * duration and loaded data go through LiveData. onCleared drops the subscriptions, stops polling
 * and releases the connection and helpers.
 */
package app.browse;

import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.menu.ArticleListItem;
import app.article2.Article;
import app.article2.Issue;
import com.evsanor.pressreader.android.core.Service;
import coroutines.CoroutineBuilders;
import app.library.LibraryItem;
import mediaservice.MediaServiceConnection;
import params.ExtraParams;
import radio.RadioArticle;
import radio.RadioIssue;
import radio.RadioSection;
import readingmap.ReadingMapHelper;
import app.callbacks.HomeFeedLoader;
import app.callbacks4.HomeFeedSource;
import app.callbacks4.IssueSections;
import app.callbacks4.IssueSource;
import app.callbacks4.ListenerDispatcher;
import app.core.ServiceRepository;
import app.core.locator.AppContainer;
import app.events.DataProviderEvent;
import app.radio.RadioPlaybackController;
import radio.RadioData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import tp.i_2;

public final class MediaBrowserViewModel extends ViewModel implements RadioItemFilter {
    public final kotlinx.coroutines.flow.Flow<RadioDataEvent> actions;
    public final kotlinx.coroutines.channels.Channel actionsChannel;
    public final BrowseCallback browseCallback;
    public final MediaServiceConnection connection;
    public RadioArticle currentArticle;
    public final io.a_2 disposables;
    public int index;
    /**
     * Resolved on first use from the connection's media controller; Kotlin's lazy computes the
     * value once, so if the controller is still null then, null stays cached.
     */
    public final kotlin.Lazy mediaController$delegate;
    public final kotlinx.coroutines.flow.Flow<PlaybackEvent> navigation;
    public final kotlinx.coroutines.channels.Channel navigationChannel;
    public ArrayList<ArticleListItem> items;
    /**
     * Set by onPlaybackStateChanged to whether the radio is playing, with a null state counting as
     * false.
     */
    public boolean loading;
    public final kotlinx.coroutines.flow.Flow<MessageAction> messages;
    public final kotlinx.coroutines.channels.Channel messagesChannel;
    public final ReadingMapHelper readingMapHelper;
    public final ServiceRepository serviceManager;
    /**
     * Starts at -1, the same no-selection value that buildSections uses for its local selection.
     */
    public int selectedIndex;
    public ExtraParams readerState;
    public LibraryItem navigator;
    public IssueSections issueSections;
    /** Position and length of the current article, in seconds. */
    public final MutableLiveData<Integer> playbackPosition = new MutableLiveData<>();
    public final MutableLiveData<Integer> playbackDuration = new MutableLiveData<>();
    /** The radio data the provider has loaded. */
    public final MutableLiveData<RadioData> mediaItems = new MutableLiveData<>();
    public final ProgressUpdater progressUpdater = new ProgressUpdater();

    public MediaBrowserViewModel(MediaServiceConnection serviceConnection, ServiceRepository serviceRepository, ReadingMapHelper readingMapHelper) {
        i_2.f(serviceConnection, "serviceConnection");
        i_2.f(serviceRepository, "serviceManager");
        i_2.f(readingMapHelper, "readingMapHelper");
        this.connection = serviceConnection;
        this.serviceManager = serviceRepository;
        this.readingMapHelper = readingMapHelper;
        this.mediaController$delegate = kotlin.LazyKt.lazy((kotlin.jvm.functions.Function0) () -> {
            MediaControllerCompat controller = this.connection.mediaController;
            return controller != null ? controller.getTransportControls() : null;
        });
        // Each stream is a channel wrapped by receiveAsFlow, so each sent value is received by one
        // collector instead of being broadcast to all of them.
        kotlinx.coroutines.channels.Channel actionsSource = ks.i_2.a(-1, null, 6);
        this.actionsChannel = actionsSource;
        this.actions = kotlinx.coroutines.flow.FlowKt.receiveAsFlow(actionsSource);
        kotlinx.coroutines.channels.Channel navigationSource = ks.i_2.a(-1, null, 6);
        this.navigationChannel = navigationSource;
        this.navigation = kotlinx.coroutines.flow.FlowKt.receiveAsFlow(navigationSource);
        kotlinx.coroutines.channels.Channel messagesSource = ks.i_2.a(-1, null, 6);
        this.messagesChannel = messagesSource;
        this.messages = kotlinx.coroutines.flow.FlowKt.receiveAsFlow(messagesSource);
        this.selectedIndex = -1;
        this.disposables = new io.a_2();
        this.browseCallback = new BrowseCallback();
    }

    @Override
    public boolean accept(RadioArticle radioArticle) {
        i_2.f(radioArticle, "article");
        // Returns true when the article can be played here, meaning it has no attached article or
        // a digital one. Otherwise it pauses both the media session and the radio controller. If a
        // fallback service exists, it also asks the screen to open the article's issue; it returns
        // false in either case.
        Article article = radioArticle.article;
        if (article == null || article.isDigital()) {
            return true;
        }
        // Pause playback and ask to open the article's issue instead
        MediaControllerCompat.TransportControls mediaController = getMediaController();
        if (mediaController != null) {
            mediaController.pause();
        }
        RadioPlaybackController controls = getPlaybackControls();
        if (controls != null) {
            controls.pause();
        }
        Service fallbackService = this.serviceManager.getFallbackService();
        if (fallbackService != null) {
            Object[] objArr = new Object[2];
            Issue issue = radioArticle.article.issue;
            objArr[0] = issue != null ? issue.getIdPrefix() : null;
            Issue issue2 = radioArticle.article.issue;
            objArr[1] = issue2 != null ? issue2.getIdSuffix() : null;
            // The issue key joins the issue's id prefix and suffix with no separator; both parts
            // are null when the article has no issue.
            String issueKey = android.support.v4.media.c_2.f(objArr, 2, "%s%s", "format(format, *args)");
            sendAction(new RadioDataEvent.OpenIssue(new RadioIssue(issueKey, fallbackService)));
        }
        return false;
    }

    /**
     * Rebuilds items with one row per section of issueSections, holding the section title, that
     * section's article count as text, and a selected flag. items becomes null when issueSections
     * or its section list is null.
     */
    public final void buildSections() {
        IssueSections issueSections = this.issueSections;
        ArrayList<ArticleListItem> result = null;
        int selected = -1;
        if (issueSections != null) {
            Iterable sections = issueSections.getSections();
            if (sections != null) {
                ArrayList<ArticleListItem> sectionItems = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sections, 10));
                Iterator it = sections.iterator();
                int position = 0;
                while (it.hasNext()) {
                    int nextPosition = position + 1;
                    if (position >= 0) {
                        String title = ((RadioSection) it.next()).title;
                        IssueSections issueSections2 = this.issueSections;
                        List<RadioArticle> articles = issueSections2 != null ? issueSections2.getArticles(position) : null;
                        // String.valueOf on a null Integer gives "null", so a section without an
                        // article list shows the text "null" as its count.
                        String articleCount = String.valueOf(articles != null ? Integer.valueOf(articles.size()) : null);
                        IssueSections issueSections3 = this.issueSections;
                        if (issueSections3 != null) {
                            selected = issueSections3.getSelectedIndex();
                        }
                        // The selected flag compares the row position with getSelectedIndex(); for
                        // example, with three sections and index 1, only the second row is marked.
                        sectionItems.add(new ArticleListItem(0, title, articleCount, selected == position, null));
                        position = nextPosition;
                    } else {
                        kt.a_2.b0();
                        throw null;
                    }
                }
                result = sectionItems;
            }
        }
        this.items = result;
    }

    public final MediaControllerCompat.TransportControls getMediaController() {
        return (MediaControllerCompat.TransportControls) this.mediaController$delegate.getValue();
    }

    /** The radio's playback, null until the connection plays a provider. */
    public final RadioPlaybackController getPlaybackControls() {
        return connection.controller;
    }

    /** Whether the radio plays: a play/pause tap then pauses. */
    public final boolean getHandleSystemShowing() {
        RadioPlaybackController controls = getPlaybackControls();
        return controls != null && controls.playing;
    }

    /**
     * The connection is up: the radio of the issue found for the screen (else of the home feed)
     * becomes the provider, this view model follows it, and it starts loading.
     */
    public final void onConnectionChanged(Boolean connected) {
        // Ignores anything but a true value, and does nothing once the connection already has a
        // controller, so setup is not repeated on later calls.
        if (!Boolean.TRUE.equals(connected) || connection.controller != null) {
            return;
        }
        IssueSections provider = navigator != null ? new IssueSource(navigator)
                : new HomeFeedSource(new HomeFeedLoader(serviceManager.getCurrentService()));
        connection.connect(provider);
        // The stored rate is divided by 100, so a stored 150 plays at 1.5x; this relies on connect
        // having set connection.controller.
        connection.controller.setSpeed(AppContainer.get().radioPreferences.getPlaybackRate() / 100f);
        new ListenerDispatcher(this, 2).accept(new DataProviderEvent(provider));
        // The update subscription is kept in disposables so onCleared can dispose it; each emitted
        // value is set on mediaItems.
        disposables.b(provider.updates.n(ho.a_2.a()).o(mediaItems::setValue));
        // The subscription is made before refresh, so results of this refresh can reach
        // mediaItems.
        provider.refresh();
        progressUpdater.start();
    }

    public final void onPlaybackStateChanged(Boolean playing) {
        // A null state counts as not playing, both in the navigation event and in loading.
        navigate(new PlaybackEvent.PlaybackStateChanged(Boolean.TRUE.equals(playing)));
        loading = Boolean.TRUE.equals(playing);
    }

    /** The radio is at another article: the screen shows it. */
    public final void onMetadataChanged(RadioArticle article) {
        // Nothing is sent when the article is null or no issueSections has been set.
        if (article != null && issueSections != null) {
            sendAction(new RadioDataEvent.NewRadioData(issueSections.data, navigator, readerState, article));
        }
    }

    /** New radio data starts at its first article, from its start; Play reads it. */
    public final void onMediaItemsChanged(RadioData data, Bundle args) {
        if (data != null) {
            // Only the position is reset to 0; the duration keeps its last value until the next
            // poll overwrites it.
            progressUpdater.update(0);
        }
    }

    public final void navigate(PlaybackEvent navigationEvent) {
        CoroutineBuilders.send(this.navigationChannel, tp.h_2.T(this), navigationEvent);
    }

    public final void sendAction(RadioDataEvent radioDataEvent) {
        CoroutineBuilders.send(this.actionsChannel, tp.h_2.T(this), radioDataEvent);
    }

    @Override
    public void onCleared() {
        // Subscriptions are disposed and polling is stopped before the connection is released, so
        // updates and the poll end first.
        this.disposables.dispose();
        this.progressUpdater.stop();
        this.connection.release();
        MediaServiceConnection serviceConnection = this.connection;
        BrowseCallback callback = this.browseCallback;
        Objects.requireNonNull(serviceConnection);
        i_2.f(callback, "callback");
        MediaBrowserCompat mediaBrowser = serviceConnection.mediaBrowser;
        // Unsubscribing browseCallback needs the connection's media browser; a null browser fails
        // here with NullPointerException.
        Objects.requireNonNull(mediaBrowser);
        if (TextUtils.isEmpty("parentId")) {
            throw new IllegalArgumentException("parentId is empty");
        }
        mediaBrowser.unsubscribe("parentId", callback);
        this.readingMapHelper.reset();
        IssueSections issueSections = this.issueSections;
        if (issueSections != null) {
            issueSections.clear();
        }
    }

    /**
     * Only checks its arguments for null; the loaded children are not used.
     */
    public static final class BrowseCallback extends MediaBrowserCompat.SubscriptionCallback {
        @Override
        public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> children) {
            i_2.f(parentId, "parentId");
            i_2.f(children, "children");
        }
    }

    /** Each second, shows the playback's position and length; stopped while the seek bar is dragged. */
    public final class ProgressUpdater implements Runnable {
        /**
         * Bound to the main looper, so run and its LiveData setValue calls happen on the main
         * thread, as setValue requires.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void start() {
            // Removing pending callbacks first stops a repeated start from running two polling
            // loops at once.
            handler.removeCallbacks(this);
            handler.post(this);
        }

        public void stop() {
            handler.removeCallbacks(this);
        }

        public void update(int position) {
            playbackPosition.setValue(position);
        }

        @Override
        public void run() {
            RadioPlaybackController controls = getPlaybackControls();
            if (controls != null) {
                // Controller times are divided by 1000 and truncated; for example, 61500 becomes
                // 61.
                playbackDuration.setValue((int) (controls.duration / 1000));
                playbackPosition.setValue((int) (controls.position / 1000));
            }
            // Reschedules itself every second, even while there is no controller, until stop
            // removes it.
            handler.postDelayed(this, 1000);
        }
    }
}
