/*
 * Events the search screen sends to its view model. SearchCleared carries no data and is used
 * through its shared instance. SearchQueryChanged carries the query text and compares by value.
 */
package app.search;

import app.viewmodel.UiEvent;

import kotlin.jvm.internal.Intrinsics;

public interface SearchEvent extends UiEvent {

    final class SearchCleared implements SearchEvent {
        public static final SearchEvent.SearchCleared INSTANCE = new SearchEvent.SearchCleared();
    }

    final class SearchQueryChanged implements SearchEvent {
        public final String query;

        @Override
        public final String toString() {
            // The string label reads "SearchCharacter", not the class name.
            return android.support.v4.media.a_2.f(android.support.v4.media.b_2.a("SearchCharacter(query="), query, ')');
        }

        public SearchQueryChanged(String query) {
            this.query = query;
        }

        /**
         * Two events are equal when their queries are equal, whichever instances they are.
         */
        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SearchEvent.SearchQueryChanged)) {
                return false;
            }
            SearchEvent.SearchQueryChanged other = (SearchEvent.SearchQueryChanged) o;
            if (!Intrinsics.areEqual(query, other.query)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // query.hashCode() is called directly, so a null query throws here.
            return query.hashCode();
        }
    }
}
