/*
 * Defines the UI events the home-feed presenter accepts. RequestToken is a field-less marker
 * asking for a home-feed token. TrackAnalyticsEvent carries a card, an action and a context that
 * are handed on to analytics. TrackAnalyticsEvent compares its fields with == rather than
 * equals(), so two events are equal only when they hold the very same three objects.
 */
package app.homefeed;

import app.navigation.Navigator;

import app.viewmodel.UiEvent;

public interface AnalyticsTrackEvent extends UiEvent {

    public static final class RequestToken implements AnalyticsTrackEvent {
        /**
         * HomePresenter compares incoming events against this shared instance to decide whether to
         * request a token.
         */
        public static final RequestToken INSTANCE = new RequestToken();

        public RequestToken() {
        }
    }

    public final class TrackAnalyticsEvent implements AnalyticsTrackEvent {
        public final Navigator.ProductFeature card;
        public final Navigator.DialogAction action;
        public final Navigator.NavigationTab context;

        public TrackAnalyticsEvent(Navigator.ProductFeature card, Navigator.DialogAction action,
                Navigator.NavigationTab context) {
            this.card = card;
            this.action = action;
            this.context = context;
        }

        @Override
        public final String toString() {
            // Logs show the label OnTrackAnalyticsEvent, not the class name.
            return android.support.v4.media.b_2.a("OnTrackAnalyticsEvent(card=").append(card).append(", action=")
                    .append(action).append(", context=").append(context).append(')').toString();
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof TrackAnalyticsEvent)) {
                return false;
            }
            TrackAnalyticsEvent other = (TrackAnalyticsEvent) o;
            // Each field is compared by reference, not with equals().
            if (card != other.card) {
                return false;
            }
            if (action != other.action) {
                return false;
            }
            return context == other.context;
        }

        @Override
        public final int hashCode() {
            // Combines as (card*31 + action)*31 + context. For example, hash codes 1, 2 and 3 give
            // (31+2)*31+3 = 1026. A null field throws NullPointerException here.
            int result = card.hashCode() * 31;
            result = (action.hashCode() + result) * 31;
            return context.hashCode() + result;
        }
    }
}
