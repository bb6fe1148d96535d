/*
 * A dialog for choosing, creating, editing and deleting collections, optionally with a set of
 * bookmarks attached. onCreate inflates the layout, then bindViews finds the views, wires the
 * clicks and subscribes to collection bus events. Next, loadInitialData fetches the collections,
 * and its result installs the adapter and calls onLoaded; resizeWindow sizes the window last. The
 * presenter does the data work, and its results come back through small mode-numbered consumers
 * that call this dialog's methods. Subscriptions are collected in disposables, while
 * progressDialog and editingCollection are state shared by those callbacks and the form methods.
 */
package app.ui.collections2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.pacificmags.digital.diabeticliving.R;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.DispatchingCallback;
import com.evsanor.pressreader.android.core.net.CollectionRequest;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.accounts.ui.CancelDispatcher;
import app.api.CallableDispatcher;
import app.article2.Article;
import app.bundles.MultiConsumer;
import app.callbacks3.ClickDispatcher;
import app.callbacks3.DismissDialogListener;
import app.catalog2.MultiDismissListener;
import app.core.locator.AppContainer;
import app.payment.options.EventRelay;
import app.registration2.TaskRunnable;
import el.CollectionSource;
import el.DefaultCollectionSource;
import config.Config;
import gk.CollectionApi;
import go.u_2;
import jk.CollectionEvent;
import app.collectionevents.CollectionsChangedEvent;
import app.bus.EventBus;
import app.core.InterestCellBinder;
import zk.CollectionAdapter;

import java.util.HashSet;
import java.util.Set;

public class CollectionEditDialog extends SizedDialog {

    /**
     * The width cap for the window; at density 2 it is 900 px.
     */
    public static final int maxWidth = (int) (450 * Config.density);
    /**
     * Set only by the five-argument constructor. loadInitialData and other methods call it without
     * a null check, so it must be set before onCreate.
     */
    public CollectionSource presenter;
    public CollectionAdapter adapter;
    /**
     * The collection whose label form is open; any showMode call resets it to null.
     */
    public Collection editingCollection;
    public View labelListView;
    public View createLabelView;
    public TextView createLabelButton;
    public TextView deleteLabelButton;
    public View dialogBack;
    public TextView doneButton;
    public TextView titleView;
    public TextInputLayout labelNameInput;
    public CheckBox makePublicCheck;
    public RecyclerView bookmarkList;
    public Service service;
    /**
     * True only for a non-null, non-empty bookmark set. It switches updateButtons to its
     * delete/save logic and lets onLoaded show the bookmark deletion view.
     */
    public boolean hasBookmarks;
    public View bookmarkDeletionView;
    /**
     * Every subscription this dialog creates is added here.
     */
    public io.a_2 disposables = new io.a_2();
    /**
     * Replaced by showProgress and cleared by dismissProgress; being volatile, a write from one
     * thread is seen by reads on another.
     */
    public volatile ProgressDialog progressDialog;
    public LinearLayout bookmarksContainer;

    public CollectionEditDialog(@NonNull Context context,
                                final @NonNull Service service,
                                final @Nullable Set<String> bookmarks) {
        super(context);
        this.service = service;
        hasBookmarks = bookmarks != null && bookmarks.size() > 0;
        setOnDismissListener(new MultiDismissListener(this, 1));
    }

    public CollectionEditDialog(@NonNull Context context,
                                final @NonNull Service service,
                                final @Nullable JsonElement item,
                                final @Nullable Set<String> selection,
                                final @Nullable Article article) {
        // Chaining to the three-argument constructor makes hasBookmarks follow selection; the
        // presenter is then built from all the inputs.
        this(context, service, selection);
        presenter = new DefaultCollectionSource(service, article, item, selection);
    }

    @Override
    public void resizeWindow() {
        // Width is 90% of the screen, capped at maxWidth, while the height keeps its current
        // attribute. Example: a 1080 px screen at density 2 gives 972, capped to 900. This
        // replaces the base sizing without calling it.
        Point sz = Config.getScreenSize(getContext());

        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(getWindow().getAttributes());
        int width = (int) (sz.x * 0.9);
        wlp.width = width > maxWidth ? maxWidth : width;
        getWindow().setAttributes(wlp);
    }

    /**
     * Takes raw View visibility values; callers pass 0 for VISIBLE and 8 for GONE.
     */
    public void showMode(final int listVisibility,
                         final int createLabelVisibility,
                         final int doneVisibility,
                         final int titleResId) {
        // Any mode switch drops the edit target, so code that opens an edit must set
        // editingCollection after calling this.
        editingCollection = null;
        labelListView.setVisibility(listVisibility);
        createLabelView.setVisibility(createLabelVisibility);
        doneButton.setVisibility(doneVisibility);
        titleView.setText(titleResId);
    }

    public final void updateCollections(final Set<Collection> items) {
        // Saves the given set through the presenter. Success goes to TaskRunnable mode 5, and a
        // failure goes to ErrorConsumer mode 1, which dismisses the progress dialog and shows the
        // error.
        disposables.add(presenter.saveCollections(items).observeOn(ho.a_2.a()).subscribeOn(cp.a_2.b).subscribe(new TaskRunnable(this, 5), new ErrorConsumer(this, 1)));
    }

    // Asks for confirmation first unless the deletion is already confirmed.
    public final void deleteCollection(final Collection collection,
                                       final @Nullable Runnable callback,
                                       final boolean proceed) {
        if (proceed) {
            // The progress dialog stays up until a consumer handles the result; on failure,
            // ActionConsumer mode 2 dismisses it.
            showProgress();
            final CollectionApi api = presenter.api;
            final Service presenterService = presenter.service;
            final u_2 request;
            // Online, the request is a delete on the path collections/<key>/, so key abc gives
            // collections/abc/. Offline, it is built from a CallableDispatcher over the
            // presenter's api and the collection.
            if (InterestCellBinder.isConnected()) {
                request = new CollectionRequest(presenterService, String.format("collections/%s/", collection.key)).delete();
            } else {
                request = u_2.r(new CallableDispatcher(api, collection, 5));
            }
            disposables.add(request
                    .subscribeOn(ho.a_2.a())
                    .subscribe(new MultiConsumer(this, collection, callback, 5), new ActionConsumer(this, 2)));
        } else {
            // Only the confirm button proceeds: DialogClickListener mode 0 calls back here with
            // proceed true, while cancel just dismisses.
            new AlertDialog.Builder(getContext(), R.style.Theme_Pressreader_Info_Dialog_Alert)
                    .setTitle(R.string.btn_delete)
                    .setMessage(R.string.dialogs_dlg_confirm_delete_collection)
                    .setPositiveButton(R.string.btn_delete, new DialogClickListener(this, collection, callback, 0))
                    .setNegativeButton(R.string.btn_cancel, DismissDialogListener.dismissDefault).create()
                    .show();
        }
    }

    public final void dismissProgress() {
        // Does nothing without a progress dialog. The reference is cleared even when the dialog is
        // already hidden, so the next showProgress creates a new one.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * The throwable's message is shown as it is, under the connection-error title.
     */
    public final void showError(final Throwable error) {
        AppContainer.getInstance().dialogs().alert(getContext(),
                AppContainer.getInstance().context.getResources().getString(R.string.error_connection),
                error.getMessage()).show();
    }

    public final Set<Collection> getCollections() {
        final CollectionAdapter adapter = this.adapter;
        // Returns the adapter's set itself, not a copy. Before the adapter is installed, it
        // returns a new empty set, which makes updateButtons treat the dialog as having no
        // collections.
        return adapter != null ? adapter.collections : new HashSet<>();
    }

    public final void hideKeyboard() {
        final InputMethodManager imm = (InputMethodManager) AppContainer.getInstance().context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses bookmarkList's window token, so it works only after bindViews.
        imm.hideSoftInputFromWindow(bookmarkList.getWindowToken(), 0);
    }

    public final void showProgress() {
        // A new progress dialog is created only when none is showing, so repeated calls do not
        // stack them. Touching outside cancels it, which triggers CancelDispatcher mode 4.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = AppContainer.getInstance().dialogs().progress(getContext(), AppContainer.getInstance().context.getResources().getString(R.string.dlg_processing), true, null);
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setOnCancelListener(new CancelDispatcher(this, 4));
        }
    }

    public void bindViews() {
        // Requires the content view to be set already, since every view is looked up from it.
        labelListView = findViewById(R.id.label_list);
        createLabelView = findViewById(R.id.create_label);
        createLabelButton = (TextView) findViewById(R.id.create_label_button);
        deleteLabelButton = (TextView) findViewById(R.id.delete_label_button);
        dialogBack = findViewById(R.id.dialog_back);
        doneButton = (TextView) findViewById(R.id.dialog_done);
        titleView = (TextView) findViewById(com.comscore.R.id.title);
        this.bookmarkDeletionView = findViewById(R.id.bookmark_deletetion_view);
        bookmarkDeletionView.setOnClickListener(new com.braze.ui.inappmessage.factories.ClickListeners(this, 20));
        labelNameInput = (TextInputLayout) findViewById(R.id.label_name);
        makePublicCheck = (CheckBox) findViewById(R.id.label_make_public);
        bookmarkList = (RecyclerView) findViewById(R.id.bookmarks);
        bookmarksContainer = (LinearLayout) findViewById(R.id.bookmarks_container);
        bookmarkList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The button labels are upper-cased from the string resources at runtime.
        createLabelButton.setText(AppContainer.getInstance().context.getString(R.string.collection_save).toUpperCase());
        deleteLabelButton.setText(AppContainer.getInstance().context.getString(R.string.btn_delete).toUpperCase());
        dialogBack.setOnClickListener(new com.braze.ui.inappmessage.views.ClickListeners(this, 18));
        doneButton.setOnClickListener(new ClickDispatcher(this, 22));
        createLabelButton.setOnClickListener(new app.account.ClickDispatcher(this, 23));
        deleteLabelButton.setOnClickListener(new com.braze.ui.inappmessage.ClickListeners(this, 22));
        // Any CollectionsChangedEvent re-evaluates the done button, and CollectionEvent goes to
        // ActionConsumer mode 1 for form actions.
        disposables.add(EventBus.MainThreadExecutor.ofType(CollectionsChangedEvent.class).subscribe(new ListUpdateConsumer(this, 1)));
        disposables.add(EventBus.MainThreadExecutor.ofType(CollectionEvent.class).subscribe(new ActionConsumer(this, 1)));
    }

    public void loadInitialData() {
        // The mapped value must be a CollectionAdapter, because ListUpdateConsumer mode 0 casts it
        // and installs it; load errors go to ActionConsumer mode 0.
        disposables.add(presenter.fetchCollections(false).map(new DispatchingCallback(presenter, 19)).subscribeOn(ho.a_2.a()).subscribe(new ListUpdateConsumer(this, 0), new ActionConsumer(this, 0)));
    }

    public void onLoaded() {
        findViewById(R.id.progressMessage).setVisibility(View.GONE);
        bookmarksContainer.setVisibility(View.VISIBLE);
        // The bookmark deletion view appears only when bookmarks were passed in.
        if (hasBookmarks) {
            this.bookmarkDeletionView.setVisibility(View.VISIBLE);
        }
        updateButtons();
    }

    public final void resetForm() {
        // Opens the label form: the list and done button are hidden and the create-label section
        // is shown. The field text, its error and the delete button are reset so a new label
        // starts empty.
        showMode(8, 0, 8, R.string.collection_options);
        labelNameInput.getEditText().setText(null);
        labelNameInput.setError(null);
        deleteLabelButton.setVisibility(View.GONE);
    }

    public void showBookmarkMode() {
        hideKeyboard();
        // Returns to the list: the list and done button are shown, the form is hidden, and the
        // keyboard is closed first.
        showMode(0, 8, 0, R.string.bookmark);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.edit_bookmark_layout, null));
        // bindViews must run before loadInitialData because the load's consumers use bookmarkList
        // and the buttons. Resizing comes last, once the content exists.
        bindViews();
        loadInitialData();
        resizeWindow();
    }

    public void refreshCollections() {
        // Refetches without the adapter mapping; results go to DispatchingCallback mode 6 and
        // errors to EventRelay mode 9.
        disposables.add(presenter.fetchCollections(false).subscribeOn(ho.a_2.a()).subscribe(new DispatchingCallback(this, 6), new EventRelay(this, 9)));
    }

    public final void updateButtons() {
        boolean z;
        // Without bookmarks, done reads Save and is enabled and green only when collections exist,
        // grey otherwise. With bookmarks, it reads Delete for an empty set and Save otherwise. It
        // is then enabled only when the presenter cannot save and its limit is reached, coloured
        // green with collections or red without; in every other case it is disabled and grey.
        // Example: bookmarks, an empty set, canSave false and the limit reached give an enabled
        // red Delete.
        final boolean b = getCollections().size() > 0;
        if (!hasBookmarks) {
            doneButton.setText(R.string.collection_save);
            doneButton.setEnabled(b);
            doneButton.setTextColor(getContext().getResources().getColor(!b ? R.color.grey_1 : R.color.pressreader_main_green));
        } else {
            final boolean canSave = presenter.canSave(getCollections());
            doneButton.setText(!b ? R.string.btn_delete : R.string.collection_save);
            final TextView doneButton = this.doneButton;
            if (canSave || !presenter.isLimitReached()) {
                z = false;
            } else {
                z = true;
            }
            doneButton.setEnabled(z);
            final Resources resources = getContext().getResources();
            int colorId = R.color.grey_1;
            if (!canSave && presenter.isLimitReached()) {
                colorId = b ? R.color.pressreader_main_green : R.color.red;
            }
            final int color = resources.getColor(colorId);
            this.doneButton.setTextColor(color);
        }
    }

    public void dismissDialog() {
        this.dismiss();
    }
}
