package com.evsanor.pressreader.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import au.com.pacificmags.digital.diabeticliving.R;
import kotlin.jvm.functions.Function0;

/**
 * The app's search bar: an optional back arrow, a magnifier, the query field, a progress spinner
 * and a clear button. Collapsed it shows the magnifier alone; expanding opens the field.
 */
public class SearchView extends LinearLayout {
    public static final int REQUEST_CODE = 1001;
    public static final int DEFAULT_MODE = 0;
    public static final int INIT_FLAG = 0;

    /** Told after the reader cleared the query. */
    public interface Listener {
        default void onCleared() {}

        /** Told when the field closes. */
        default void onClosed() {}
    }

    /** Receives the query text; a true return means the submit was handled. */
    public abstract static class OnQueryTextListener {
        public abstract boolean onQueryTextSubmit(String query);

        public boolean onQueryTextChange(String newText) {
            return false;
        }
    }

    /** Hears the query as it is typed and the bar opening, closing and submitting. */
    public interface SearchListener {
        void onQueryChanged(String query);

        default void onSearchOpened() {}

        default void onSearchClosed() {}

        default void onSearchDismissed() {}

        default void onSubmitted() {}
    }

    public final EditText searchEditText;
    public final ImageView searchMagIcon;
    private final ImageView backIcon;
    private final ImageView closeIcon;
    private final ProgressBar progress;
    private SearchListener listener;
    public Listener clearListener;
    private Listener closeListener;
    private OnQueryTextListener queryTextListener;
    /** Dims the content behind an open search; a host may put its own in another parent. */
    public View tintView;
    /** Earlier searches, made on the first request for them. */
    public jl.SearchSuggestionsPopup suggestionsPopup;
    private Function0<?> onBackListener;
    private boolean expanded;
    private boolean iconifiedByDefault = true;
    private boolean resetTextOnBack;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        backIcon = new ImageView(context);
        backIcon.setImageResource(R.drawable.ic_arrow_back_black_24dp);
        backIcon.setVisibility(GONE);
        backIcon.setOnClickListener(v -> {
            if (onBackListener != null) onBackListener.invoke();
            if (resetTextOnBack) getSearchEditText().setText("");
            collapse(true);
        });
        addView(backIcon, new LayoutParams(size, size));
        searchMagIcon = new ImageView(context);
        searchMagIcon.setImageResource(R.drawable.ic_search);
        searchMagIcon.setOnClickListener(v -> expand());
        addView(searchMagIcon, new LayoutParams(size, size));
        searchEditText = new EditText(context);
        searchEditText.setSingleLine(true);
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                closeIcon.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (listener != null) listener.onQueryChanged(s.toString());
                if (queryTextListener != null) queryTextListener.onQueryTextChange(s.toString());
            }
        });
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                commitQuery();
                return true;
            }
            return false;
        });
        addView(searchEditText, new LayoutParams(LayoutParams.WRAP_CONTENT, size, 1f));
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(size / 2, size / 2));
        closeIcon = new ImageView(context);
        closeIcon.setId(R.id.searchClose);
        closeIcon.setImageResource(R.drawable.ic_close);
        closeIcon.setVisibility(GONE);
        closeIcon.setOnClickListener(v -> clear());
        addView(closeIcon, new LayoutParams(size, size));
        tintView = new View(context);
        tintView.setVisibility(GONE);
        setExpanded(false);
    }

    public SearchListener getListener() {
        return listener;
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    public void setListener(Listener listener) {
        closeListener = listener;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void setOnClearListener(Function0<?> action) {
        clearListener = action == null ? null : new Listener() {
            @Override
            public void onCleared() {
                action.invoke();
            }
        };
    }

    public void setOnBackListener(Function0<?> action) {
        onBackListener = action;
    }

    /** True empties the query when the reader leaves the search with the back icon. */
    public void setResetTextOnBack(boolean reset) {
        resetTextOnBack = reset;
    }

    public EditText getSearchEditText() {
        return searchEditText;
    }

    public void setText(String text) {
        searchEditText.setText(text);
        searchEditText.setSelection(searchEditText.length());
    }

    public CharSequence getQuery() {
        return searchEditText.getText();
    }

    /** Fills in the query; submit also runs it as if the reader pressed search. */
    public void setQuery(CharSequence query, boolean submit) {
        searchEditText.setText(query);
        searchEditText.setSelection(searchEditText.length());
        if (submit) commitQuery();
    }

    /** A field given a hint shows it: the hosts that set one show the field, not the magnifier alone. */
    public void setHint(int resId) {
        searchEditText.setHint(resId);
        setExpanded(true);
    }

    public void setHint(String hint) {
        searchEditText.setHint(hint);
        setExpanded(true);
    }

    public void setInProgress(boolean inProgress) {
        progress.setVisibility(inProgress ? VISIBLE : GONE);
    }

    public void setShowBackIcon(boolean show) {
        backIcon.setVisibility(show ? VISIBLE : GONE);
    }

    /** False keeps the field open at all times instead of starting as a magnifier. */
    public void setIconifiedByDefault(boolean iconified) {
        iconifiedByDefault = iconified;
        setExpanded(!iconified || expanded);
    }

    /** Whether the earlier-searches drop-down is open. */
    public boolean isPopupShowing() {
        return suggestionsPopup != null && suggestionsPopup.isShowing();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded || !iconifiedByDefault;
        searchEditText.setVisibility(this.expanded ? VISIBLE : GONE);
        closeIcon.setVisibility(this.expanded && searchEditText.length() > 0 ? VISIBLE : GONE);
    }

    /** Lets the field take input, or leaves it showing without a keyboard. */
    public void setActive(boolean active) {
        searchEditText.setEnabled(active);
        if (!active) hideKeyboard();
    }

    public void expand() {
        if (expanded && iconifiedByDefault) return;
        setExpanded(true);
        showKeyboard();
        if (listener != null) listener.onSearchOpened();
    }

    public void collapse() {
        collapse(false);
    }

    /** Closes the field; dismissed tells the listener the reader left the search. */
    public void collapse(boolean dismissed) {
        hideKeyboard();
        searchEditText.clearFocus();
        setExpanded(false);
        if (listener != null) {
            listener.onSearchClosed();
            if (dismissed) listener.onSearchDismissed();
        }
        if (closeListener != null) closeListener.onClosed();
    }

    public void showSearch(boolean withKeyboard) {
        setExpanded(true);
        if (withKeyboard) showKeyboard();
    }

    /** Empties the query and tells the clear listener, leaving the field open. */
    public void clear() {
        reset(true);
        searchEditText.setText("");
        if (clearListener != null) clearListener.onCleared();
    }

    /** Stops the progress spinner; without keepExpanded the field also closes. */
    public void reset(boolean keepExpanded) {
        setInProgress(false);
        if (!keepExpanded) setExpanded(false);
    }

    /** Closes the search as when the reader leaves it. */
    public void dismiss() {
        collapse(true);
    }

    public void showKeyboard() {
        searchEditText.requestFocus();
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) manager.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) manager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    /** Runs the query as if the reader pressed search. */
    public void commitQuery() {
        hideKeyboard();
        if (listener != null) listener.onSubmitted();
        if (queryTextListener != null) queryTextListener.onQueryTextSubmit(getQuery().toString());
    }

    /** The activity the bar is shown in, or null. */
    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
