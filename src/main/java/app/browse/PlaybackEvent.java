/*
 * Defines the events a player reports about its playback state. Each is an immutable class
 * implementing PlaybackEvent and carrying one value in a public final field. Every class overrides
 * equals and hashCode over that value, so two events of the same kind with the same payload
 * compare equal and hash alike. Consumers tell the kinds apart by type and read the field
 * directly.
 */
package app.browse;

import app.events.ArticleChangedEvent;

import kotlin.jvm.internal.Intrinsics;

public interface PlaybackEvent {
    /**
     * Wraps an ArticleChangedEvent, and delegates equality and hashing to that event's own equals
     * and hashCode.
     */
    public final class ArticleChanged implements PlaybackEvent {
        public final ArticleChangedEvent event;

        @Override
        public final String toString() {
            StringBuilder stringBuilder = android.support.v4.media.b_2.a("ArticleChanged(event=");
            stringBuilder.append(this.event);
            stringBuilder.append(')');
            return stringBuilder.toString();
        }

        public ArticleChanged(ArticleChangedEvent articleChangedEvent) {
            // Rejects null at construction, which lets hashCode call event.hashCode without a null
            // branch.
            Intrinsics.checkNotNullParameter(articleChangedEvent, "event");
            this.event = articleChangedEvent;
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof ArticleChanged)) {
                return false;
            }
            ArticleChanged articleChanged = (ArticleChanged) object;
            // Intrinsics.areEqual falls back to the wrapped event's equals, so two wrappers around
            // equal events are themselves equal.
            if (!Intrinsics.areEqual(event, articleChanged.event)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return event.hashCode();
        }
    }

    public final class PlaybackRateChanged implements PlaybackEvent {
        /**
         * The rate is a plain int compared numerically, so two rate events with the same value are
         * interchangeable in sets and maps.
         */
        public final int playbackRate;

        @Override
        public final String toString() {
            return android.support.v4.media.session.d_2.g(android.support.v4.media.b_2.a("PlaybackRateChanged(value="),
                    this.playbackRate, ')');
        }

        public PlaybackRateChanged(int value) {
            this.playbackRate = value;
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof PlaybackRateChanged)) {
                return false;
            }
            PlaybackRateChanged playbackRateChanged = (PlaybackRateChanged) object;
            return this.playbackRate == playbackRateChanged.playbackRate;
        }

        @Override
        public final int hashCode() {
            // Integer.hashCode returns the value itself, so a rate of 150 hashes to 150.
            return Integer.hashCode(playbackRate);
        }
    }

    public final class TimelineEnabledChanged implements PlaybackEvent {
        /**
         * The field is fixed at true and there is no constructor argument, so every instance
         * equals every other and all of them hash to 1.
         */
        public final boolean enabled = true;

        @Override
        public final String toString() {
            return androidx.activity.result.c_2.a(android.support.v4.media.b_2.a("TimelineState(isEnabled="),
                    this.enabled, ')');
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof TimelineEnabledChanged)) {
                return false;
            }
            TimelineEnabledChanged timelineEnabledChanged = (TimelineEnabledChanged) object;
            return this.enabled == timelineEnabledChanged.enabled;
        }

        @Override
        public final int hashCode() {
            return enabled ? 1 : 0;
        }
    }

    public final class DurationChanged implements PlaybackEvent {
        /**
         * The duration is a plain int compared numerically, so duration events with the same value
         * are equal.
         */
        public final int value;

        @Override
        public final String toString() {
            return android.support.v4.media.session.d_2.g(android.support.v4.media.b_2.a("Duration(value="),
                    this.value, ')');
        }

        public DurationChanged(int value) {
            this.value = value;
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof DurationChanged)) {
                return false;
            }
            DurationChanged durationChanged = (DurationChanged) object;
            return this.value == durationChanged.value;
        }

        @Override
        public final int hashCode() {
            // Integer.hashCode is the identity on int, so a duration of 0 hashes to 0 and equal
            // durations hash equal.
            return Integer.hashCode(value);
        }
    }

    public final class BufferingChanged implements PlaybackEvent {
        /**
         * Two possible values give two equality classes, and hashCode maps true to 1 and false to
         * 0.
         */
        public final boolean isBuffering;

        @Override
        public final String toString() {
            return androidx.activity.result.c_2.a(android.support.v4.media.b_2.a("Buffering(isBuffering="),
                    this.isBuffering, ')');
        }

        public BufferingChanged(boolean isBuffering) {
            this.isBuffering = isBuffering;
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof BufferingChanged)) {
                return false;
            }
            BufferingChanged bufferingChanged = (BufferingChanged) object;
            return this.isBuffering == bufferingChanged.isBuffering;
        }

        @Override
        public final int hashCode() {
            return isBuffering ? 1 : 0;
        }
    }

    public final class PlaybackStateChanged implements PlaybackEvent {
        /**
         * Two possible values give two equality classes, so any two events reporting the same
         * playing state compare equal.
         */
        public final boolean isPlaying;

        @Override
        public final String toString() {
            return androidx.activity.result.c_2.a(android.support.v4.media.b_2.a("PlaybackState(isPlaying="),
                    this.isPlaying, ')');
        }

        public PlaybackStateChanged(boolean isPlaying) {
            this.isPlaying = isPlaying;
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof PlaybackStateChanged)) {
                return false;
            }
            PlaybackStateChanged playbackStateChanged = (PlaybackStateChanged) object;
            return this.isPlaying == playbackStateChanged.isPlaying;
        }

        @Override
        public final int hashCode() {
            // true hashes to 1 and false to 0, which matches equals comparing the single boolean.
            return isPlaying ? 1 : 0;
        }
    }
}
