package app.radio;

import app.bus.EventBus;
import app.callbacks3.SwitchConsumer;
import app.callbacks4.IssueSections;
import radio.RadioData;

/**
 * The radio's playback state as the screens show it: playing or paused, the position in the
 * current article (milliseconds) and the speed. At an article's end it goes on to the next one.
 */
public final class RadioPlaybackController {
    public final IssueSections sections;
    public final io.a_2 disposables = new io.a_2();
    public boolean playing;
    public long position;
    /** Length of the current article, as the reading engine reports it; 0 while unknown. */
    public long duration;
    public float speed = 1f;

    public RadioPlaybackController(IssueSections sections) {
        this.sections = sections;
        // New radio data posted on the bus reloads the sections.
        disposables.b(EventBus.instance.listen(RadioData.class).k(new SwitchConsumer(this, 28)));
    }

    public final void play() {
        playing = sections != null && sections.current() != null;
    }

    public final void pause() {
        playing = false;
    }

    public final void seekTo(long to) {
        position = Math.max(0, duration > 0 ? Math.min(to, duration) : to);
    }

    public final void setSpeed(float rate) {
        speed = rate;
    }

    public final boolean skipToNext() {
        return skip(1);
    }

    public final boolean skipToPrevious() {
        return skip(-1);
    }

    /** Moves the position on by elapsed real time at the current speed; past the end, to the next article. */
    public final void advance(long elapsedMillis) {
        if (!playing) {
            return;
        }
        position += (long) (elapsedMillis * speed);
        if (duration > 0 && position >= duration && !skip(1)) {
            playing = false;
            position = duration;
        }
    }

    private boolean skip(int delta) {
        if (sections == null || !sections.move(delta)) {
            return false;
        }
        position = 0;
        duration = 0;
        return true;
    }

    public final void release() {
        playing = false;
        disposables.dispose();
    }
}
