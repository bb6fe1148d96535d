package com.evsanor.pressreader.android.search;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import app.core.locator.AppContainer;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import search.SearchResultEmitter;

/** A search field that suggests the catalog's titles matching what has been typed. */
public class SearchAutoComplete extends AppCompatAutoCompleteTextView {
    public SearchAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Emits the titles matching the query, looked up on the device. */
    public static void handleFiltering(SearchAutoComplete view, CharSequence query, SearchResultEmitter emitter) {
        NewspaperFilter filter = new NewspaperFilter(NewspaperFilter.Mode.All);
        filter.query = query.toString();
        emitter.onNext(AppContainer.getInstance().getNewspaperDbAdapter().filter(filter));
        emitter.onComplete();
    }

    public static void onSearchError(SearchAutoComplete view, CharSequence query, Throwable error) {
        mu.a_2.a.d(error);
        view.dismissDropDown();
    }

    /** Runs the suggestions again for the current text. */
    public static void refresh(SearchAutoComplete view) {
        view.performFiltering(view.getText(), 0);
    }
}
