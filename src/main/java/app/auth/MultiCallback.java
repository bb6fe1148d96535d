/*
 * Runs one of four result callbacks chosen by variant, with four untyped slots cast back to what
 * that variant needs. Variant 0 takes a map from service names to display labels and chooses
 * between an error, a direct authorizeForService call, and a chooser dialog. Variant 1 turns a
 * button into a follow button when given true. Variant 2 stores a catalog result in the loader,
 * calls the completion, and reloads if refreshRequested is set. Any other variant handles an error
 * by binding the page set with no article data.
 */
package app.auth;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.ServiceChooser;
import com.evsanor.pressreader.android.core.auth.AuthorizationException;

import app.article.ui.BookmarkHolder;
import app.ralraro.RalraRoFragment;
import app.ralraro.InterestClickListener;
import app.catalog.NewspaperCatalogLoader;
import app.core.DialogClickListener;
import app.core.Ref;
import app.core.Resource;
import app.interests.InterestController;
import layout.ArticleLayoutManager;
import listeners.ArticleListener2;
import app.content.PageSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;
import tp.i_2;

public final class MultiCallback implements Consumer {
    // Selects which of the bundled callbacks runs.
    public final int variant;
    /**
     * The owner for the variant: a DeviceAuthorizer, the InterestController, the catalog sentinel
     * list, or a BookmarkHolder.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public MultiCallback(Object first, Object second, Object third, Object fourth, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void accept(Object obj) {
        int variant = this.variant;
        if (variant == 0) {
            DeviceAuthorizer authorizer = (DeviceAuthorizer) this.first;
            String userName = (String) this.second;
            String userProfile = (String) this.third;
            String userSecret = (String) this.fourth;
            HashMap services = (HashMap) obj;
            Objects.requireNonNull(authorizer);
            // A null map means no services came back. Progress is hidden and the subscription is
            // disposed without showing any dialog.
            if (services == null) {
                authorizer.hideProgress();
                new AuthorizationException("No Services");
                authorizer.disposeSubscription();
                return;
            }
            ArrayList serviceNames = new ArrayList();
            for (String name : (Set<String>) services.keySet()) {
                Service service = authorizer.serviceManager.getService(name);
                // A service stays a candidate when it is unknown, unauthorized, authorized for
                // another user (compared ignoring case), or not activated. For example, with
                // services a and b where a is already active for this user, only b remains.
                if (service == null || !service.isAuthorized() || !service.userName.equalsIgnoreCase(userName) || !service.isActivated()) {
                    serviceNames.add(name);
                }
            }
            authorizer.hideProgress();
            // Services existed but every one is already active for this user, so the error is
            // shown, or the subscription is disposed when isFinal is set. An empty non-null map
            // gives zero candidates and falls through to the chooser with no items.
            if (services.size() > 0 && serviceNames.isEmpty()) {
                String string = authorizer.context.getString(R.string.error_user_name_is_already_activated);
                if (authorizer.isFinal) {
                    new AuthorizationException(string);
                    authorizer.disposeSubscription();
                    return;
                }
                authorizer.showErrorDialog(string);
            } else if (serviceNames.size() == 1) {
                authorizer.authorizeForService(userName, userProfile, userSecret, (String) serviceNames.get(0));
            } else {
                // names[k] holds the label for serviceNames[k], so a chosen position k refers to
                // the same entry in both lists.
                String[] names = new String[serviceNames.size()];
                for (int index = 0; index < serviceNames.size(); index++) {
                    names[index] = (String) services.get(serviceNames.get(index));
                }
                ServiceChooser serviceChooser = authorizer.serviceChooser;
                if (serviceChooser != null) {
                    ArticleDetailsCallback listener = new ArticleDetailsCallback(authorizer, userName, userProfile, userSecret, serviceNames);
                    // The dialog context comes from the chooser's owner, cast to DeviceAuthorizer,
                    // not from authorizer itself.
                    Context context = ((DeviceAuthorizer) serviceChooser.owner).context;
                    // A fresh Ref starting at FALSE goes to the item listener along with the
                    // callback that holds the credentials and candidates.
                    Ref selected = new Ref<>(Boolean.FALSE);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert);
                    String title = context.getString(R.string.authorization_select_service);
                    builder.setTitle(title);
                    builder.setItems(names, new DialogClickListener(selected, listener, 3));
                    builder.show();
                    return;
                }
                new AuthorizationException("serviceChooser is null");
                authorizer.disposeSubscription();
            }
        } else if (variant == 1) {
            InterestController controller = (InterestController) this.first;
            RalraRoFragment fragment = (RalraRoFragment) this.second;
            Button button = (Button) this.third;
            View view = (View) this.fourth;
            boolean booleanValue = (Boolean) obj;
            i_2.f(controller, "$controller");
            i_2.f(fragment, "this$0");
            i_2.f(view, "$this_apply");
            // Only true changes the button: its text becomes the follow string and its click
            // listener is replaced. False leaves the button as it was.
            if (booleanValue) {
                Number interestId = fragment.getDataProvider().getInterestId();
                i_2.e(interestId, "dataProvider.interestId");
                interestId.intValue();
                button.setText(view.getResources().getString(R.string.follow));
                button.setOnClickListener(new InterestClickListener(controller, fragment));
            }
        } else if (variant == 2) {
            List emptyCatalogResponse = (List) this.first;
            NewspaperCatalogLoader loader = (NewspaperCatalogLoader) this.second;
            Resource originalNewspapers = (Resource) this.third;
            Function1 completion = (Function1) this.fourth;
            List list = (List) obj;
            i_2.f(emptyCatalogResponse, "$emptyCatalogResponse");
            i_2.f(loader, "this$0");
            i_2.f(originalNewspapers, "$originalNewspapers");
            i_2.f(completion, "$completion");
            // The sentinel is compared by identity, not equals. Receiving that exact instance
            // restores originalNewspapers; any other non-null list is stored into a copy of the
            // current state. A null list triggers no completion.
            if (list == emptyCatalogResponse) {
                loader.newspapersState = originalNewspapers;
                completion.invoke(originalNewspapers);
            } else if (list != null) {
                loader.newspapersState = Resource.copy(loader.newspapersState, list, false, 2, null);
                completion.invoke(loader.newspapersState);
            }
            // The refresh check runs after either update. The flag is cleared before
            // loadNewspapers, so this callback starts only one reload.
            if (loader.refreshRequested) {
                loader.refreshRequested = false;
                loader.loadNewspapers(completion);
            }
        } else {
            BookmarkHolder holder = (BookmarkHolder) this.first;
            PageSet pageSet = (PageSet) this.second;
            ArticleListener2 listener = (ArticleListener2) this.third;
            ArticleLayoutManager layoutManager = (ArticleLayoutManager) this.fourth;
            Throwable throwable = (Throwable) obj;
            BookmarkHolder.Companion companion = BookmarkHolder.Companion;
            i_2.f(holder, "this$0");
            i_2.f(listener, "$listener");
            i_2.f(layoutManager, "$articlePreviewLayoutManager");
            i_2.f(throwable, "throwable");
            // The throwable is handed to mu.a_2.a. The page set is still bound, with null for both
            // data arguments and false for the flag, so a failure does not leave the holder
            // unbound.
            mu.a_2.a.d(throwable);
            i_2.e(pageSet, "pageSet");
            holder.bindPageSet(pageSet, null, null, false, listener, layoutManager);
        }
    }
}
