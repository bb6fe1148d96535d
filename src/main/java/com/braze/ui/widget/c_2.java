/*
 * Routes one View.OnClickListener class to twelve click actions, chosen by an int fixed at
 * construction. onClick casts the stored target and argument to the chosen case's types and runs
 * the action. The actions include confirmation dialogs, authorization, navigation, a popup menu,
 * list callbacks, expanding HTML text and replaying search history. Values must match the
 * selector, or the casts fail at click time. Selectors other than 0 to 10 run the default case.
 */
package com.braze.ui.widget;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;

import au.com.pacificmags.digital.diabeticliving.R;

import com.braze.models.cards.TextAnnouncementCard;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView;
import com.evsanor.pressreader.android.publications.model.Region;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import java.util.Objects;

import about.AboutAction;
import app.ui.about.AboutFragment;
import about.ContactAdapter;
import app.dispatch.AccountDetailsFragment;
import app.dispatch.AccountState;
import analytics.SearchSources;
import android.view.Gravity;
import app.article2.Article;
import app.article2.Image;
import app.article2.PageSection;
import listeners.ArticleListener;
import app.article.ui.ArticleViewHelper;
import content.TextContentAdapter;
import app.hub2.RegionAdapter;
import app.publications.hub2.HubFragment;
import app.issues.IssuesViewModel;
import app.core.locator.AppContainer;
import menu.PopupMenuBuilder;
import menuitems.MenuItemsAdapter;
import app.navigation3.NavBarBuilder;
import kotlin.jvm.internal.Intrinsics;
import search.SearchHistoryItem;
import search.HistoryItem;
import app.toc.TocAdapter;
import app.toc.TocItemViewHolder;
import toolbar.DialogActionListener;
import toolbar.NoOpClickListener;

// Click listener shared by several views: b selects the action, c and d hold the values it works on.
public final class c_2 implements View.OnClickListener {
    /**
     * Set once. Values 0 to 10 pick a numbered case, and any other value runs the default case.
     */
    public final int b;
    public final Object c;
    public final Object d;

    /**
     * The selector comes last in the parameters but is stored in the first field.
     */
    public c_2(Object target, Object argument, int i) {
        this.b = i;
        this.c = target;
        this.d = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.b) {
            case 0:
                TextAnnouncementCardView.c((TextAnnouncementCardView) this.c, (TextAnnouncementCard) this.d, view);
                return;
            case 1:
                AccountDetailsFragment this$0 = (AccountDetailsFragment) this.c;
                AccountState state = (AccountState) this.d;
                AccountDetailsFragment.Companion companion = AccountDetailsFragment.Companion;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(state, "$state");
                // Nothing opens while the fragment is finishing.
                if (!this$0.isFinishing()) {
                    Bundle bundle = new Bundle();
                    Service service = state.service;
                    // The server URL is added only for custom-server services. toLocalStore is
                    // always true, and the request code is -1.
                    if (service.useCustomServer) {
                        bundle.putString("SERVER_URL", service.serverUrl);
                    }
                    bundle.putBoolean("toLocalStore", true);
                    this$0.getPageController().openAuthorizationDialog(this$0.getDialogRouter(), bundle, -1);
                    return;
                }
                return;
            case 2:
                NavBarBuilder navBarBuilder = (NavBarBuilder) this.c;
                RouterFragment routerFragment = (RouterFragment) this.d;
                Intrinsics.checkNotNullParameter(navBarBuilder, "this$0");
                navBarBuilder.navigationHandler.openMainScreen(routerFragment);
                return;
            case 3:
                View toolbarActionsView = (ToolbarActionsView) this.c;
                IssuesViewModel issuesViewModel = (IssuesViewModel) this.d;
                int i3 = ToolbarActionsView.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(toolbarActionsView, "this$0");
                Intrinsics.checkNotNullParameter(issuesViewModel, "$model");
                // The confirm-delete dialog takes its context from the toolbar view. The positive
                // button hands the model to DialogActionListener with selector 3, and the negative
                // button does nothing.
                AlertDialog.Builder builder = new AlertDialog.Builder(toolbarActionsView.getContext(), R.style.Theme_Pressreader_Info_Dialog_Alert);
                builder.setTitle(R.string.confirmation);
                builder.setMessage(R.string.dlg_confirm_delete_my_library_selected_items);
                builder.setPositiveButton(R.string.btn_yes, new DialogActionListener(issuesViewModel, 3));
                builder.setNegativeButton(R.string.btn_no, NoOpClickListener.INSTANCE);
                builder.show();
                return;
            case 4:
                RegionAdapter regionAdapter = (RegionAdapter) this.c;
                Region region = (Region) this.d;
                Intrinsics.checkNotNullParameter(regionAdapter, "this$0");
                Intrinsics.checkNotNullParameter(region, "$region");
                RegionAdapter.RegionListener regionListener = regionAdapter.listener;
                if (regionListener != null) {
                    // A missing listener makes the click a no-op.
                    regionListener.onRegionClick(region);
                    return;
                }
                return;
            case 5:
                HubFragment hubFragment = (HubFragment) this.c;
                View this_apply = (ImageButton) this.d;
                HubFragment.Companion companion2 = HubFragment.INSTANCE;
                Intrinsics.checkNotNullParameter(hubFragment, "this$0");
                Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
                // Each click builds a new popup from the fragment's current menu items and click
                // listener.
                PopupMenuBuilder popupMenuBuilder = PopupMenuBuilder.create(this_apply.getContext());
                popupMenuBuilder.setAdapter(new MenuItemsAdapter(this_apply.getContext(), hubFragment.menuItems));
                popupMenuBuilder.listener = hubFragment.itemClickListener;
                popupMenuBuilder.setGravity(Gravity.CENTER_VERTICAL);
                popupMenuBuilder.show();
                // Stored after show, so the fragment keeps a reference to the latest popup. A
                // second click overwrites the previous reference.
                hubFragment.popup = popupMenuBuilder;
                return;
            case 6:
                ArticleDetailsView articleDetailsView = (ArticleDetailsView) this.c;
                Image image = (Image) this.d;
                // Opens the link for the image bound at construction.
                articleDetailsView.openLink(image);
                return;
            case 7:
                ArticleListener articleListener = (ArticleListener) this.c;
                Article article = (Article) this.d;
                ArticleViewHelper articleViewHelper = ArticleViewHelper.INSTANCE;
                Intrinsics.checkNotNullParameter(articleListener, "$listener");
                Intrinsics.checkNotNullParameter(article, "$article");
                articleListener.onArticleClick(article);
                return;
            case 8:
                TextContentAdapter.TextViewHolder textViewHolder = (TextContentAdapter.TextViewHolder) this.c;
                String html = (String) this.d;
                // Hides the More button, then replaces the text with the full HTML. Flag 0 is the
                // legacy parsing mode, and this overload of Html.fromHtml needs API 24 or later.
                textViewHolder.moreButton.setVisibility(View.GONE);
                textViewHolder.textView.setText(Html.fromHtml(html, 0));
                return;
            case 9:
                TocAdapter.SectionClickListener sectionClickListener = (TocAdapter.SectionClickListener) this.c;
                PageSection pageSection = (PageSection) this.d;
                Intrinsics.checkNotNullParameter(sectionClickListener, "$listener");
                Intrinsics.checkNotNullParameter(pageSection, "$section");
                // Forwards the section bound at construction to the listener.
                sectionClickListener.onSectionClick(pageSection);
                return;
            case 10:
                HistoryItem historyItem = (HistoryItem) this.c;
                SearchHistoryItem historyEntry = (SearchHistoryItem) this.d;
                Objects.requireNonNull(historyItem);
                // Same flow as a suggestion click, but recorded as "history", with tracking done
                // before the query is set.
                AppContainer.getInstance().searchAnalytics.trackSearch(SearchSources.from(historyItem.adapter.getSource()), "history", historyEntry.text);
                historyItem.adapter.searchView.setQuery(historyEntry.text, true);
                return;
            // Reached by any selector outside 0 to 10.
            default:
                AboutFragment aboutFragment = (AboutFragment) this.c;
                ContactAdapter.ContactViewHolder contactViewHolder = (ContactAdapter.ContactViewHolder) this.d;
                Intrinsics.checkNotNullParameter(aboutFragment, "this$0");
                Intrinsics.checkNotNullParameter(contactViewHolder, "$this_with");
                // The link is read from the holder's current item at click time, so a recycled
                // holder opens the link of the row it now shows.
                aboutFragment.getAboutViewModel().openUrl(contactViewHolder.item.contact.link);
                return;
        }
    }
}
