/*
 * Pairs an integer kind with a target object so that one Runnable class can carry twelve unrelated
 * deferred actions; run casts the target to the type its kind expects and acts on it. Kind 0 hands
 * a PageLoader's repository a dispatcher bound to the loader. Other kinds release a messaging wake
 * lock, step an image pager, swap a list for an empty-data placeholder, run pending view actions,
 * show a progress dialog or open an article. Any kind outside 0 to 10 re-verifies stored sessions.
 * A target of the wrong type for its kind throws ClassCastException when run.
 */
package app.dispatch2;

import android.app.Dialog;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.article2.Article;
import app.ralraro.RalraRoFragment;
import app.ralraro.RalraRoTextFragment;
import app.callbacks.CallbackDispatcher;
import app.cards.ArticleCard;
import app.core.Resource;
import app.core.locator.AppContainer;
import app.binding.ImagePagerBinding;
import app.messaging.IssueLoader;
import app.monitor.SessionMonitor;
import app.navigation2.AppNavigator;
import app.reading.articlepopup.DialogCancelListener;
import app.routing.ArticleRouter;
import app.sessions.ApiClient;
import app.sessions.SessionStore;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.ImagePagerActivity;
import com.evsanor.pressreader.android.publications.view.PublicationDetailsView;
import com.evsanor.pressreader.android.radio.ui.widget.RadioPagePreview;
import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.evsanor.pressreader.android.view.OrderImageView;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.services.AccountService;

import java.io.IOException;
import java.util.Collections;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run: 0 to 10 pick a case, and any other value falls to the session
     * check.
     */
    public final int kind;
    /**
     * Must be an instance of the type that the chosen kind casts to.
     */
    public final Object target;

    /**
     * Note the argument order: target first, kind second.
     */
    public TaskRunnable(Object object, int i) {
        this.kind = i;
        this.target = object;
    }

    // Runs one of several deferred actions, chosen by kind, on the target object.
    @Override
    public final void run() {
        // Set only in kind 4: 1 when the list shows no real items, 0 otherwise.
        int allPlaceholders;
        // Only kind 4 changes this, to hide the list when the placeholder shows.
        int visibility = View.VISIBLE;
        RecyclerView.LayoutManager layoutManager;
        switch (this.kind) {
            case 0:
                PageLoader pageLoader = (PageLoader) this.target;
                // The dispatcher is created once, when the method reference is evaluated, before
                // execute receives it.
                pageLoader.repository.execute(new CallbackDispatcher(pageLoader, 1)::c);
                return;
            case 1:
                com.google.firebase.installations.a_2 installations = (com.google.firebase.installations.a_2) this.target;
                Object obj = com.google.firebase.installations.a_2.m;
                installations.a(false);
                return;
            case 2:
                // Logs the intent's action for diagnosis, then releases the request.
                IssueLoader.IntentRequest request = (IssueLoader.IntentRequest) this.target;
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.intent.getAction() + " Releasing WakeLock.");
                request.release();
                return;
            case 3:
                ImagePagerActivity autoScrollPager = (ImagePagerActivity) this.target;
                // Example with pageCount 5: after advancing to item 2, 3 < 4 so another check is
                // posted; at item 3, 4 < 4 fails and callbacks are cleared.
                autoScrollPager.advance(1);
                // Keep re-checking until the page before the last one is reached.
                if (autoScrollPager.getBinding().pager.getCurrentItem() + 1 < autoScrollPager.pageCount - 1) {
                    // Removing the pending check before posting keeps at most one queued on the
                    // handler.
                    autoScrollPager.handler.removeCallbacks(autoScrollPager.checkReadyRunnable);
                    Handler handler = autoScrollPager.handler;
                    Runnable checkReadyRunnable = autoScrollPager.checkReadyRunnable;
                    handler.postDelayed(checkReadyRunnable, 950);
                    return;
                }
                autoScrollPager.handler.removeCallbacks(autoScrollPager.checkReadyRunnable);
                return;
            case 4:
                RalraRoFragment ralraRoFragment = (RalraRoFragment) this.target;
                int itemCount = ralraRoFragment.getAdapter().getItemCount();
                int position = 0;
                // The list counts as empty when it holds only items of view types 12 and 6.
                while (true) {
                    if (position >= itemCount) {
                        allPlaceholders = 1;
                        break;
                    }
                    if (ralraRoFragment.getAdapter().getItemViewType(position) != 12) {
                        if (ralraRoFragment.getAdapter().getItemViewType(position) != 6) {
                            allPlaceholders = 0;
                            break;
                        }
                    }
                    position++;
                }
                // The list may not be created yet; a null layout manager skips the scroll.
                RecyclerView recyclerView = ralraRoFragment.getRecyclerView();
                if (recyclerView == null) {
                    layoutManager = null;
                } else {
                    layoutManager = recyclerView.getLayoutManager();
                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                if (linearLayoutManager != null) {
                    // Scrolls so the article stored for this section's id sits at the top, offset
                    // 0.
                    linearLayoutManager.scrollToPositionWithOffset(ralraRoFragment.getAdapter().getPosition((Article) ralraRoFragment.getViewModel().pendingCallbacks.get(ralraRoFragment.getSection().id)), 0);
                }
                TextView textView = (TextView) ralraRoFragment.requireView().findViewById(R.id.tv_empty_data_placeholder);
                Boolean interest = ralraRoFragment.getDataProvider().isInterest();
                int textRes;
                // Interest feeds get a no-stories message; other feeds get a half-empty message.
                if (interest.booleanValue()) {
                    textRes = R.string.couldnt_find_any_stories;
                } else {
                    textRes = R.string.newsfeed_recommended_card_halfempty;
                }
                textView.setText(textRes);
                // Placeholder and list always take opposite visibilities, so only one shows.
                textView.setVisibility(allPlaceholders != 0 ? View.VISIBLE : View.GONE);
                View view = ralraRoFragment.getRecyclerView();
                if (view != null) {
                    if (allPlaceholders != 0) {
                        visibility = View.GONE;
                    }
                    view.setVisibility(visibility);
                    return;
                }
                return;
            case 5:
                RalraRoTextFragment ralraRoTextFragment = (RalraRoTextFragment) this.target;
                // Puts the text fragment into a failed loading state, with null as the second
                // argument.
                ralraRoTextFragment.updateLoadingState(new Resource.Failure<>("", false, null, false, 28), null);
                return;
            case 6:
                PublicationDetailsView publicationDetailsView = (PublicationDetailsView) this.target;
                int detailsState = PublicationDetailsView.DEFAULT_STATE;
                PendingAction pendingAction = publicationDetailsView.pendingAction;
                // The pending action runs at most once: the field is cleared afterwards, even when
                // it was already null.
                if (pendingAction != null) {
                    pendingAction.invoke();
                }
                publicationDetailsView.pendingAction = null;
                return;
            case 7:
                RadioPagePreview radioPagePreview = (RadioPagePreview) this.target;
                int previewState = RadioPagePreview.DEFAULT_STATE;
                radioPagePreview.refresh();
                return;
            case 8:
                BaseCommentsThreadView baseCommentsThreadView = (BaseCommentsThreadView) this.target;
                Dialog dialog = baseCommentsThreadView.progressDialog;
                // Creates a dialog only when none exists or the current one is not showing, so a
                // visible dialog is never replaced.
                if (dialog == null || !dialog.isShowing()) {
                    android.app.ProgressDialog newDialog = AppContainer.getInstance().getDialogFactory().createProgressDialog(baseCommentsThreadView.getContext(), AppContainer.getInstance().context.getResources().getString(R.string.dlg_processing), true, null);
                    baseCommentsThreadView.progressDialog = newDialog;
                    // Tapping outside cancels the dialog, which reaches the listener bound to this
                    // thread view.
                    newDialog.setCanceledOnTouchOutside(true);
                    baseCommentsThreadView.progressDialog.setOnCancelListener(new DialogCancelListener(baseCommentsThreadView, 1));
                    return;
                }
                return;
            case 9:
                // The target is an OpenTask; the article, its source and the activity come from
                // the enclosing card.
                ArticleCard articleCard = ((ArticleCard.OpenTask) this.target).outer;
                ArticleRouter.openArticle(articleCard.activity, articleCard.article, articleCard.source);
                return;
            case 10:
                OrderImageView orderImageView = (OrderImageView) this.target;
                int imageState = OrderImageView.DEFAULT_STATE;
                // When the hosting activity is finishing, the view is left untouched.
                if (!AppNavigator.findActivity(orderImageView.getContext()).isFinishing()) {
                    orderImageView.requestLayout();
                    View view2 = orderImageView.overlay;
                    if (view2 != null) {
                        view2.setVisibility(View.VISIBLE);
                    }
                    OrderImageView.Listener listener = orderImageView.listener;
                    if (listener != null) {
                        // Listener runs last, after layout is requested and the overlay shown.
                        listener.onSizeChanged(orderImageView);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Re-verify every stored session, then record when that happened.
                SessionMonitor sessionMonitor = (SessionMonitor) this.target;
                SessionMonitor.State state = sessionMonitor.state;
                SessionStore<TwitterSession> sessionStore = ((SessionStore) sessionMonitor.sessionStore);
                // Restoring first makes sessions held in storage part of the map being iterated.
                sessionStore.restore();
                for (Session session : Collections.unmodifiableMap(sessionStore.sessions).values()) {
                    TwitterSession twitterSession = (TwitterSession) session;
                    AccountService accountService = new ApiClient(twitterSession).getService(AccountService.class);
                    try {
                        accountService.verifyCredentials(Boolean.TRUE, Boolean.FALSE, Boolean.FALSE).c();
                    } catch (IOException | RuntimeException ignored) {
                    }
                }
                // Taken after the loop, so the timestamp marks the end of the pass.
                long currentTimeMillis = System.currentTimeMillis();
                // Locking on state lets other threads see the flag and timestamp change together.
                synchronized (state) {
                    state.verifying = false;
                    state.lastVerifiedAt = currentTimeMillis;
                }
                return;
        }
    }
}
