/*
 * States the search results area can be in: an error with a message and a retry flag, a provided
 * SearchResult, empty, or loading. SearchError and SearchResultProvided compare by value and
 * reject a null payload in their constructors. SearchEmpty and SearchLoading override neither
 * equals nor hashCode, so two of them are equal only when they are the same object; that is why
 * they are used through their shared INSTANCE.
 */
package app.search;

import app.viewmodel.AccountViewState;
import app.results.SearchResult;

import kotlin.jvm.internal.Intrinsics;

public interface SearchResultState extends AccountViewState {

    final class SearchError implements SearchResultState {
        public final String error;
        /**
         * Whether the error allows another attempt. It is part of equality, so the same message
         * with different flags gives unequal states.
         */
        public final boolean canTryAgain;

        @Override
        public final String toString() {
            return androidx.activity.result.c_2.a(android.support.v4.media.b_2.a("SearchError(error=").append(error)
                    .append(", canTryAgain="), canTryAgain, ')');
        }

        public SearchError(String error, boolean canTryAgain) {
            Intrinsics.checkNotNullParameter(error, "error");
            this.error = error;
            this.canTryAgain = canTryAgain;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SearchResultState.SearchError)) {
                return false;
            }
            SearchResultState.SearchError other = (SearchResultState.SearchError) o;
            if (!Intrinsics.areEqual(error, other.error)) {
                return false;
            }
            return canTryAgain == other.canTryAgain;
        }

        @Override
        public final int hashCode() {
            int i = error.hashCode() * 31;
            int flag = canTryAgain ? 1 : 0;
            // The message hash times 31, plus 1 when retry is allowed. For example, "x" hashes to
            // 120, giving 3720 without retry and 3721 with it.
            return i + (flag != 0 ? 1 : flag);
        }
    }

    final class SearchResultProvided implements SearchResultState {
        public final SearchResult result;

        @Override
        public final String toString() {
            return android.support.v4.media.b_2.a("SearchResultProvided(result=").append(result).append(')').toString();
        }

        public SearchResultProvided(SearchResult result) {
            Intrinsics.checkNotNullParameter(result, "result");
            this.result = result;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SearchResultState.SearchResultProvided)) {
                return false;
            }
            SearchResultState.SearchResultProvided other = (SearchResultState.SearchResultProvided) o;
            // Equality is delegated to SearchResult's own equals.
            if (!Intrinsics.areEqual(result, other.result)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return result.hashCode();
        }
    }

    final class SearchEmpty implements SearchResultState {
        public static final SearchResultState.SearchEmpty INSTANCE = new SearchResultState.SearchEmpty();
    }

    final class SearchLoading implements SearchResultState {
        public static final SearchResultState.SearchLoading INSTANCE = new SearchResultState.SearchLoading();
    }
}
