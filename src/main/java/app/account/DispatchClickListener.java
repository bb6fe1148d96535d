/*
 * Routes a view click to one of many screens, views or controllers, picking the action by the
 * integer clickType fixed at construction and casting target to the class that action expects.
 * onClick is a single switch whose labelled cases end by returning, except case 9, which ends the
 * process, and case 0, which breaks out to the AuthorizationFragment code after the switch. Any
 * value without a label goes to the default branch for OrderFragment. The listener keeps no state
 * beyond its two final fields, so whoever creates it must pair each type with a target of the
 * matching class; a mismatch surfaces only as a ClassCastException when the view is clicked.
 */
package app.account;

import android.content.Context;
import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.accounts.registration.view.BaseUserInfoView;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.flow.base.FlowFragment;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.oem.fragment.kym.KymWebViewerFragment;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.AddCommentLauncher;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.RawCommentsThreadView;
import com.evsanor.pressreader.android.reading.nativeflow.dialog.CopyArticleView;
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock;
import com.evsanor.pressreader.android.view.SearchView;

import java.util.ArrayList;
import java.util.Iterator;

import app.dispatch.AccountDetailsFragment;
import account.DispatchConsumer;
import android.app.Activity;
import android.view.Gravity;
import app.dispatch.FeedAction;
import app.article.ui.AdBlockHolder;
import app.navigation.AnalyticsManager;
import app.core.locator.AppContainer;
import app.ralraro.RalraRoTextFragment;
import app.flow.ui.BaseController;
import app.publications.CollectionFragment;
import app.actions2.ActionConsumer;
import config.Config;
import devicemanagement.DeviceManagementFragment;
import app.dialog.DialogClickListener;
import norriria.ui.GiftedIssueFragment;
import info.InfoDialog;
import app.issues.IssueDetailViewModel;
import menu.ContextMenuBuilder;
import app.menu.ArticleListItem;
import menuitems.ArticleListItemAdapter;
import mylibrary.BaseLibraryFragment;
import layoutlisteners.MyLibrarySeeAllFragment;
import app.actions.OrderFragment;
import app.payment.options.PaymentOptionsFragment;
import popups.PopupController;
import app.browse.RadioFragment;
import app.core.MultiClickHandler;
import app.core.NotificationHelper;
import settings.AdBlockUpdater;
import toolbar.ToolbarFragment;
import app.translation.TranslationPopup;

/**
 * Click listener that dispatches to one of several targets, chosen by its click type.
 */
public final class DispatchClickListener
implements View.OnClickListener {
    /**
     * Values 0 to 27 each have their own branch in onClick; anything else, including negatives,
     * runs the OrderFragment default branch.
     */
    public final int clickType;
    /**
     * Stored untyped and cast in onClick, so its class must match what the branch chosen by
     * clickType expects.
     */
    public final Object target;

    public DispatchClickListener(Object target, int type) {
        this.clickType = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int type = this.clickType;
        // Declared outside the switch and left null unless case 1 finds a result target that
        // implements ContinueListener.
        EmailConsentFragment.ContinueListener continueListener = null;
        switch (type) {
            // Reached for any clickType without a case label, logs the start of an order and then
            // places it.
            default: {
                OrderFragment fragment = (OrderFragment)this.target;
                int requestCode = OrderFragment.REQUEST_CODE;
                tp.i_2.f(fragment, "this$0");
                AnalyticsManager analyticsManager = fragment.analyticsService;
                // When analyticsService is unset the branch ends by throwing, so neither the
                // analytics log nor placeOrder runs.
                if (analyticsManager == null) {
                    tp.i_2.o("analyticsService");
                    throw null;
                }
                analyticsManager.logOrderStarted();
                fragment.placeOrder(2, false, false);
                return;
            }
            // Dismisses the PopupWindow held in the controller's popup field directly, without
            // going through another method of the controller.
            case 27: {
                ((PopupController)this.target).popup.dismiss();
                return;
            }
            case 26: {
                SearchView searchView = (SearchView)this.target;
                int requestCode = SearchView.REQUEST_CODE;
                // Switches the search view to its inactive state; nothing else happens on this
                // click.
                searchView.setActive(false);
                return;
            }
            case 25: {
                InfoDialog dialog = (InfoDialog)this.target;
                int dialogId = InfoDialog.DIALOG_ID;
                tp.i_2.f(dialog, "this$0");
                dialog.dismiss();
                return;
            }
            case 24: {
                ArticleToolsBlock.ArticleToolsListener listener = (ArticleToolsBlock.ArticleToolsListener)this.target;
                ArticleToolsBlock.ListenVisibility companion = ArticleToolsBlock.ListenVisibility;
                tp.i_2.f(listener, "$listener");
                tp.i_2.f(view, "anchor");
                // The clicked view itself is handed over as the anchor for the listener's "more"
                // request.
                listener.onMoreRequested(view);
                return;
            }
            case 23: {
                AdBlockHolder holder = (AdBlockHolder)this.target;
                // The new flag is the inverse of item.blocked, not of holder.blocked; for example
                // item.blocked false gives holder.blocked true, and true is what the update
                // request below sends with the item id.
                holder.blocked = !holder.item.blocked;
                io.a_2 disposables = holder.disposables;
                go.b_2 request = new AdBlockUpdater(1).update(holder.service, holder.item.id, holder.blocked).u(cp.a_2.c).o(ho.a_2.a());
                DispatchConsumer consumer = new DispatchConsumer(holder, 5);
                no.f observer = new no.f(consumer);
                request.a(observer);
                // The observer is added to the holder's disposables so the request stays tied to
                // that holder.
                disposables.b(observer);
                // Runs right after the request is handed its observer, and by then holder.blocked
                // already holds the toggled value.
                holder.refresh();
                return;
            }
            case 22: {
                CopyArticleView copyView = (CopyArticleView)this.target;
                // Casting getText() to Spannable requires the text view to hold spannable text;
                // the whole text is selected before the long click so that the long-click handling
                // sees a full selection.
                Selection.selectAll((Spannable) copyView.textView.getText());
                copyView.textView.performLongClick();
                return;
            }
            case 21: {
                // The thread view's host must be an AddCommentLauncher; the click is forwarded to
                // that launcher's article view listener as a comments click.
                ArticleDetailsView articleView = ((AddCommentLauncher)((RawCommentsThreadView)this.target).host).articleView;
                articleView.listener.onCommentsClick();
                return;
            }
            case 20: {
                AddCommentView commentView = (AddCommentView)this.target;
                int commentState = AddCommentView.DEFAULT_FLAGS;
                // Without a connection the click does nothing.
                if (commentView.hasConnection()) {
                    Context context = commentView.getContext();
                    ActionConsumer consumer = new ActionConsumer(commentView, 9);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert);
                    String title = AppContainer.get().context.getResources().getString(R.string.add_video);
                    builder.setTitle(title);
                    builder.setView(R.layout.article_comments_add_video_url);
                    // Inflated here as a concrete view so its EditText can be found and handed to
                    // the OK handler, which receives the consumer and that input field together.
                    View content = LayoutInflater.from(context).inflate(R.layout.article_comments_add_video_url, null, false);
                    builder.setView(content);
                    EditText input = (EditText) content.findViewById(R.id.comments_video_url);
                    builder.setPositiveButton(android.R.string.ok, new MultiClickHandler(consumer, input, 2));
                    // Cancel uses the shared DismissClickListener.DISMISS instead of a new
                    // listener.
                    builder.setNegativeButton(android.R.string.cancel, app.auth.DismissClickListener.DISMISS);
                    builder.show();
                    return;
                }
                return;
            }
            case 19: {
                // Delegates to the static openPaywall on ArticleDetailsView with the target view.
                ArticleDetailsView.openPaywall((ArticleDetailsView)this.target);
                return;
            }
            case 18: {
                RadioFragment fragment = (RadioFragment)this.target;
                RadioFragment.Companion companion = RadioFragment.Companion;
                ArrayList menuItems = fragment.getViewModel().items;
                // Without a loaded item list the click does nothing and no menu is built.
                if (menuItems == null) return;
                ContextMenuBuilder contextMenuBuilder = ContextMenuBuilder.from(view.getContext());
                Iterator iterator = menuItems.iterator();
                // Every item's clickListener is replaced with one bound to this menu builder and
                // the fragment, so selecting an entry reaches the fragment through the shown menu.
                while (iterator.hasNext()) {
                    ((ArticleListItem)iterator.next()).clickListener = new com.braze.ui.inappmessage.MenuOptionListeners(contextMenuBuilder, fragment, 6);
                }
                ArticleListItemAdapter adapter = new ArticleListItemAdapter(view.getContext(), menuItems);
                adapter.itemLayout = R.layout.menu_list_item_light_noicon;
                adapter.headerLayout = R.layout.menu_list_item_header_light;
                // The anchor is looked up by id within the clicked view and its children, not in
                // the whole screen.
                contextMenuBuilder.anchor = view.findViewById(R.id.radio_toolbar_toc);
                contextMenuBuilder.setAdapter(adapter);
                contextMenuBuilder.show();
                return;
            }
            case 17: {
                ToolbarFragment fragment = (ToolbarFragment)this.target;
                ToolbarFragment.Companion companion = ToolbarFragment.companion;
                tp.i_2.f(fragment, "this$0");
                tp.i_2.e(view, "view");
                // The clicked view is passed to showMenu as the place to open the menu from.
                fragment.showMenu(view);
                return;
            }
            case 16: {
                BaseController fragment = (PaymentOptionsFragment)this.target;
                int requestCode = PaymentOptionsFragment.DEFAULT_VALUE;
                tp.i_2.f(fragment, "this$0");
                // With payments disabled in the configuration the click does nothing; otherwise
                // the main screen opens through the main router first and then the dialog router,
                // if there is one, is closed.
                if (AppContainer.get().getConfiguration().payments.enabled) {
                    AppContainer.get().getNavigator().openMainScreen(fragment.getMainRouter());
                    RouterFragment dialogRouter = fragment.getDialogRouter();
                    if (dialogRouter == null) return;
                    dialogRouter.closeRouter();
                    return;
                }
                return;
            }
            case 15: {
                app.bundles2.PaymentOptionsFragment fragment = (app.bundles2.PaymentOptionsFragment)this.target;
                app.bundles2.PaymentOptionsFragment.Companion companion = app.bundles2.PaymentOptionsFragment.companion;
                tp.i_2.f(fragment, "this$0");
                // Asks the view model to load its data again; the fragment itself is not changed
                // here.
                fragment.getViewModel().reload();
                return;
            }
            case 14: {
                // Delegates the close handling to the static onCloseClick with the fragment and
                // the clicked view.
                KymWebViewerFragment.onCloseClick((KymWebViewerFragment)this.target, view);
                return;
            }
            case 13: {
                IssueDetailViewModel viewModel = (IssueDetailViewModel)this.target;
                tp.i_2.f(viewModel, "$vm");
                viewModel.download(0, true);
                return;
            }
            case 12: {
                BaseController fragment = (MyLibrarySeeAllFragment)this.target;
                MyLibrarySeeAllFragment.Companion companion = MyLibrarySeeAllFragment.Companion;
                tp.i_2.f(fragment, "this$0");
                RouterFragment routerFragment = fragment.getRouterFragment();
                // With no router fragment the click does nothing; otherwise it goes back one step
                // in that router.
                if (routerFragment == null) return;
                routerFragment.popBack();
                return;
            }
            case 11: {
                BaseLibraryFragment fragment = (BaseLibraryFragment)this.target;
                tp.i_2.f(fragment, "this$0");
                BaseLibraryFragment.Listener listener = fragment.listener;
                // A fragment without a listener ignores the click.
                if (listener == null) return;
                listener.onClose();
                return;
            }
            case 10: {
                CollectionFragment fragment = (CollectionFragment)this.target;
                CollectionFragment.Companion companion = CollectionFragment.Companion;
                tp.i_2.f(fragment, "this$0");
                tp.i_2.e(view, "it");
                // The clicked view is passed on to showCollectionsDialog.
                fragment.showCollectionsDialog(view);
                return;
            }
            case 9: {
                Main main = (Main)this.target;
                int requestCode = Main.DEFAULT_MODE;
                tp.i_2.f(main, "this$0");
                // Relaunch the main activity in a new task and kill the current process.
                main.finish();
                // finish() runs before the new Main is started, and FLAG_ACTIVITY_NEW_TASK lets
                // startActivity launch it as a new task.
                Intent intent = new Intent(main, Main.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                main.startActivity(intent);
                System.exit(0);
                // Runs only if System.exit returns, so the branch never ends normally.
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            }
            case 8: {
                FlowFragment fragment = (FlowFragment)this.target;
                int requestCode = FlowFragment.DEFAULT_FLAGS;
                tp.i_2.f(fragment, "this$0");
                ContextMenuBuilder contextMenuBuilder = ContextMenuBuilder.from(fragment.getContext());
                ArticleListItemAdapter adapter = new ArticleListItemAdapter(fragment.getContext(), fragment.getMenuItems());
                // 240 density-independent pixels converted to pixels, e.g. a Config.density of 2.0
                // gives a width of 480.
                contextMenuBuilder.setWidth((int) (240 * Config.density));
                contextMenuBuilder.gravity = Gravity.RIGHT;
                contextMenuBuilder.setAdapter(adapter);
                contextMenuBuilder.anchor = fragment.getMenuAnchor();
                contextMenuBuilder.show();
                // Keeps a reference to the menu that is now showing in fragment.popupMenu.
                fragment.popupMenu = contextMenuBuilder;
                return;
            }
            case 7: {
                FlowFragment fragment = (RalraRoTextFragment)this.target;
                tp.i_2.f(fragment, "this$0");
                // Hands the click to the fragment's toolbar action.
                fragment.onToolbarAction();
                return;
            }
            case 6: {
                DialogFragment fragment = (DeviceManagementFragment)this.target;
                DeviceManagementFragment.Companion companion = DeviceManagementFragment.Companion;
                tp.i_2.f(fragment, "this$0");
                // Closes the device management dialog; nothing else runs.
                fragment.dismiss();
                return;
            }
            case 5: {
                PopupWindow popup = (TranslationPopup)this.target;
                int popupWidth = TranslationPopup.POPUP_WIDTH;
                tp.i_2.f(popup, "this$0");
                // The Context comes from the popup's content view, since the PopupWindow itself is
                // not a Context.
                Context context = popup.getContentView().getContext();
                NotificationHelper notificationDialogBuilder = AppContainer.get().getNotificationHelper();
                tp.i_2.e(context, "context");
                String title = context.getString(R.string.translation_disclaimer_title);
                tp.i_2.e(title, "context.getString(R.stri\u2026slation_disclaimer_title)");
                String message = context.getString(R.string.translation_disclaimer);
                tp.i_2.e(message, "context.getString(R.string.translation_disclaimer)");
                // The disclaimer alert is shown first and the translation popup dismissed after
                // it, so the two never appear together.
                notificationDialogBuilder.createAlertDialog(context, R.style.Theme_Pressreader_Info_Dialog_Alert, title, message).show();
                popup.dismiss();
                return;
            }
            case 4: {
                GiftedIssueFragment fragment = (GiftedIssueFragment)this.target;
                int defaultKey = GiftedIssueFragment.DEFAULT_KEY;
                // Hands the click to loadGiftsOnce on the fragment.
                fragment.loadGiftsOnce();
                return;
            }
            case 3: {
                AccountDetailsFragment fragment = (AccountDetailsFragment)this.target;
                AccountDetailsFragment.Factory factory = AccountDetailsFragment.factory;
                tp.i_2.f(fragment, "this$0");
                // Sends FeedAction.Default.INSTANCE through the fragment's dispatchAction.
                fragment.dispatchAction(FeedAction.Default.INSTANCE);
                return;
            }
            case 2: {
                BaseUserInfoView infoView = (BaseUserInfoView)this.target;
                int inputState = BaseUserInfoView.INPUT_STATE;
                // The user info view submits itself; nothing else is done here.
                infoView.submit();
                return;
            }
            case 1: {
                BaseController fragment = (EmailConsentFragment)this.target;
                EmailConsentFragment.Companion companion = EmailConsentFragment.Companion;
                tp.i_2.f(fragment, "this$0");
                // The OK result is recorded before any listener runs, and it stays set even when
                // no listener is found.
                fragment.setResult(Activity.RESULT_OK, null);
                Fragment resultTarget = fragment.getResultTarget();
                // Only a result target that implements ContinueListener is told to continue; any
                // other target, or none, leaves continueListener null.
                if (resultTarget instanceof EmailConsentFragment.ContinueListener) {
                    continueListener = (EmailConsentFragment.ContinueListener)resultTarget;
                }
                if (continueListener == null) return;
                continueListener.onContinue();
                return;
            }
            // Case 0 has no body and leaves the switch, so it alone reaches the
            // AuthorizationFragment code below.
            case 0: 
        }
        BaseController fragment = (AuthorizationFragment)this.target;
        AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;
        tp.i_2.f(fragment, "this$0");
        // The keyboard is hidden through the clicked view before the fragment finishes.
        Config.hideKeyboard(view);
        fragment.finish();
    }
}
