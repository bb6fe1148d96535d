/*
 * Task that does one of three jobs chosen by kind: register the device by key, refresh
 * favorite-article state, or bind an order screen's issue date and thumbnail. The three object
 * fields are cast per kind, so callers must pass matching types for target, context and argument.
 */
package app.auth;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.oem.publications.thumbnail.view.OrderThumbnailView;

import java.util.Set;

import jo.Task;
import app.issues.IssueDetailViewModel;
import app.library.LibraryItem;
import app.options.ArticleOptions;
import layoutlisteners.OemOrderFragment;
import subscriptions.SubscriptionNewspapersPage;

public final class ViewBindRunnable implements Task {
    public final int kind;

    public final Object target;

    public final Object context;

    public final Object argument;

    public ViewBindRunnable(Object target, Object context, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.context = context;
        this.argument = argument;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() throws Exception {
        switch (kind) {
            case 0:
                DeviceAuthorizer deviceAuthorizer = (DeviceAuthorizer) target;
                String userName = (String) context;
                String secretKey = (String) argument;
                deviceAuthorizer.authService
                        .registerByKey(deviceAuthorizer.url, deviceAuthorizer.authClient.clientId, userName, secretKey);
                break;
            case 1 :
                LibraryItem item = (LibraryItem) target;
                ArticleOptions articleOptions = (ArticleOptions) context;
                Set<String> favoriteArticleIds = (Set<String>) argument;
                // A non-null item gets only a change notification. The ID set is replaced only
                // when no item was given, so the two paths never both run.
                if (item != null) {
                    item.changeNotifier.notifyChanged();
                } else {
                    articleOptions.articleIds.clear();
                    // Clearing first makes the set exactly the favorites, dropping IDs that are
                    // not in the new set.
                    articleOptions.articleIds.addAll(favoriteArticleIds);
                }
                break;
            default:
                IssueDetailViewModel viewModel = (IssueDetailViewModel) target;
                OemOrderFragment fragment = (OemOrderFragment) context;
                View rootView = (View) argument;

                // The page is built from the fragment's subscription before any views are bound,
                // and the thumbnail view then displays it.
                SubscriptionNewspapersPage page = viewModel.createSubscriptionPage(fragment.getSubscription());
                ((TextView) rootView.findViewById(R.id.issue_date)).setText(viewModel.formatIssueDate());
                OrderThumbnailView orderThumbnailView = (OrderThumbnailView)
                        rootView.findViewById(R.id.thumbnailView);
                orderThumbnailView.bind(page);
                // Match the thumbnail image height to the measured view
                ((ImageView) orderThumbnailView.findViewById(R.id.thumbnail))
                        .setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                orderThumbnailView.getHeight()));
                orderThumbnailView.invalidate();
                break;
        }
    }
}
