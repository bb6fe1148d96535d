package app.radio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import app.article2.RichText;
import app.bus.EventBus;
import app.callbacks3.SwitchConsumer;
import app.callbacks4.IssueSections;
import radio.RadioArticle;
import radio.RadioData;

/**
 * The radio's player: Android's speech engine reads the current article (its title, then its
 * text) aloud. It keeps the state the screens show: playing or paused, the position in the
 * current article (milliseconds) and the speed. Once the engine has read an article to its end,
 * advance goes on to the next one.
 */
public final class RadioPlaybackController extends UtteranceProgressListener implements TextToSpeech.OnInitListener {
    public final IssueSections sections;
    public final io.a_2 disposables = new io.a_2();
    public final TextToSpeech speech;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The engine is bound and can speak. */
    public boolean ready;
    public boolean playing;
    /** The engine has read the current article to its end. */
    public boolean ended;
    /** The id of the utterance of the current article. */
    private int utterance;
    public long position;
    /** Length of the current article, as the reading engine reports it; 0 while unknown. */
    public long duration;
    public float speed = 1f;

    public RadioPlaybackController(IssueSections sections, Context context) {
        this.sections = sections;
        // New radio data posted on the bus reloads the sections.
        disposables.b(EventBus.instance.listen(RadioData.class).k(new SwitchConsumer(this, 28)));
        speech = new TextToSpeech(context, this);
        speech.setOnUtteranceProgressListener(this);
    }

    @Override
    public void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
        if (playing) {
            speak();
        }
    }

    public final void play() {
        boolean wasPlaying = playing;
        playing = sections != null && sections.current() != null;
        if (playing && !wasPlaying) {
            speak();
        }
    }

    public final void pause() {
        playing = false;
        if (ready) {
            speech.stop();
        }
    }

    public final void seekTo(long to) {
        position = Math.max(0, duration > 0 ? Math.min(to, duration) : to);
    }

    public final void setSpeed(float rate) {
        speed = rate;
        speech.setSpeechRate(rate);
    }

    public final boolean skipToNext() {
        return skip(1);
    }

    public final boolean skipToPrevious() {
        return skip(-1);
    }

    /** Moves the position on by elapsed real time at the current speed; once the article is read, to the next article. */
    public final void advance(long elapsedMillis) {
        if (!playing) {
            return;
        }
        if (ended) {
            if (!skip(1)) {
                playing = false;
                position = duration;
            }
            return;
        }
        position += (long) (elapsedMillis * speed);
        if (duration > 0 && position > duration) {
            position = duration;
        }
    }

    private boolean skip(int delta) {
        if (sections == null || !sections.move(delta)) {
            return false;
        }
        position = 0;
        duration = 0;
        if (playing) {
            speak();
        }
        return true;
    }

    /** Reads the current article from its start, in place of what the engine was reading. */
    private void speak() {
        ended = false;
        RadioArticle current = sections.current();
        if (!ready || current == null || current.article == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        RichText title = current.article.getTitle(true);
        if (title != null && title.text != null) {
            text.append(title.text).append('\n');
        }
        for (String line : current.article.getTexts(false, false, false)) {
            text.append(line).append('\n');
        }
        speech.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(++utterance));
    }

    @Override
    public void onStart(String utteranceId) {
    }

    @Override
    public void onDone(String utteranceId) {
        // The engine reports on its own thread; an utterance replaced since is not the current article's.
        handler.post(() -> {
            if (String.valueOf(utterance).equals(utteranceId)) {
                ended = true;
            }
        });
    }

    @Override
    public void onError(String utteranceId) {
        onDone(utteranceId);
    }

    public final void release() {
        playing = false;
        disposables.dispose();
        speech.shutdown();
    }
}
