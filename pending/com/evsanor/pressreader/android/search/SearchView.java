package com.evsanor.pressreader.android.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/** The toolbar search field: collapsed to its icon unless told otherwise, it reports typed and submitted queries. */
public class SearchView extends LinearLayout {
    public static final int REQUEST_CODE = 1001;

    /** Told when the search field closes. */
    public interface Listener {
        void onClosed();
    }

    /** Receives the query text; a true return means the submit was handled. */
    public abstract static class OnQueryTextListener {
        public abstract boolean onQueryTextSubmit(String query);

        public boolean onQueryTextChange(String newText) {
            return false;
        }
    }

    public final EditText searchInput;
    public final View tintView;
    public jl.SearchSuggestionsPopup suggestionsPopup;
    private Listener listener;
    private OnQueryTextListener queryTextListener;
    private boolean iconifiedByDefault = true;
    private boolean expanded;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        searchInput = new EditText(context);
        searchInput.setSingleLine(true);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                commitQuery();
                return true;
            }
            return false;
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryTextListener != null) queryTextListener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addView(searchInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        tintView = new View(context);
        tintView.setVisibility(GONE);
        addView(tintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        updateState();
    }

    public void setIconifiedByDefault(boolean iconified) {
        iconifiedByDefault = iconified;
        updateState();
    }

    public boolean isExpanded() {
        return expanded || !iconifiedByDefault;
    }

    /** Opens the field; with requestFocus the input takes focus and the keyboard shows. */
    public void showSearch(boolean requestFocus) {
        expanded = true;
        updateState();
        if (requestFocus && searchInput.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(searchInput, 0);
        }
    }

    public void collapse() {
        expanded = false;
        hideKeyboard();
        updateState();
        if (listener != null) listener.onClosed();
    }

    /** An inactive field gives up focus and the keyboard. */
    public void setActive(boolean active) {
        if (active) {
            showSearch(true);
        } else {
            searchInput.clearFocus();
            hideKeyboard();
        }
    }

    public CharSequence getQuery() {
        return searchInput.getText();
    }

    public void setQuery(CharSequence query, boolean submit) {
        searchInput.setText(query);
        if (query != null) searchInput.setSelection(query.length());
        if (submit) commitQuery();
    }

    /** Hands the current text to the query listener as a submit. */
    public void commitQuery() {
        if (queryTextListener != null && queryTextListener.onQueryTextSubmit(getQuery().toString())) hideKeyboard();
    }

    public void setHint(String hint) {
        searchInput.setHint(hint);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryTextListener = listener;
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void updateState() {
        searchInput.setVisibility(isExpanded() ? VISIBLE : GONE);
    }
}
