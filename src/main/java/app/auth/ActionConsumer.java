/*
 * Implements one RxJava Consumer whose accept dispatches on kind to four unrelated callbacks. Each
 * callback casts the captured owner, first and second objects to the types its branch expects.
 * Kind 0 retries a user login after an error, 1 rebinds the first visible article row, 2 forwards
 * a web-viewer load error, and any other kind binds a library list item.
 */
package app.auth;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import app.article.ui.ArticleViewHolder;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout;
import com.evsanor.pressreader.android.v2.thumbnail.view.MyLibraryListItemView;

import io.reactivex.functions.Consumer;

import layoutlisteners.SectionViewHolder;

import app.download.ui.ItemModel;
import app.download.ui.LibraryItemViewModel;

import app.ui.NavSection;

public final class ActionConsumer implements Consumer {
    /**
     * Selects the branch in accept. The general constructor takes it from the caller, so the
     * objects passed must match that branch's casts or accept throws ClassCastException.
     */
    public final int kind;
    public final Object owner;
    public final Object second;
    public final Object first;

    public ActionConsumer(Object owner, Object first, Object second, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0:
                {
                    DeviceAuthorizer authorizer = (DeviceAuthorizer) this.owner;
                    String firstValue = (String) this.first;
                    String secondValue = (String) this.second;
                    Throwable error = (Throwable) o;
                    // The retry lambda captures the same two strings, so a retry repeats
                    // loginAndSubscribe with exactly the values of the failed attempt.
                    authorizer.handleUserAuthError(error, () -> authorizer.loginAndSubscribe(firstValue, secondValue));
                    return;
                }
            case 1:
                {
                    RecyclerView recyclerView = (RecyclerView) this.owner;
                    SectionViewHolder holder = (SectionViewHolder) this.second;
                    // Returns null when no holder is laid out at adapter position 0, and then
                    // nothing is bound; otherwise the holder is cast to ArticleViewHolder before
                    // the section listener gets it.
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
                    if (viewHolder != null) {
                        SectionViewHolder.Listener listener = holder.listener;
                        if (listener != null) {
                            listener.onBind((ArticleViewHolder) viewHolder);
                        }
                    }
                    return;
                }
            case 2:
                KyMWebViewerLayout.handleLoadError((KyMWebViewerLayout) this.owner, (NavSection) this.second, (String) this.first, (Throwable) o);
                return;
            // Reached for every kind other than 0, 1 and 2. The listen button is bound from the
            // view model's item, not from the model passed to bind.
            default:
                {
                    MyLibraryListItemView itemView = (MyLibraryListItemView) this.owner;
                    ItemModel model = (ItemModel) this.first;
                    ItemModel viewModel = (LibraryItemViewModel) this.second;
                    itemView.bind(model);
                    View view = itemView.findViewById(R.id.item_listen);
                    itemView.bindListenButton((ImageButton) view, viewModel.item);
                    return;
                }
        }
    }

    /**
     * Fixes kind at 2 and stores the url in first and the section in second, the order in which
     * case 2 reads them back.
     */
    public ActionConsumer(KyMWebViewerLayout layout, NavSection section, String url) {
        this.kind = 2;
        this.owner = layout;
        this.second = section;
        this.first = url;
    }
}
