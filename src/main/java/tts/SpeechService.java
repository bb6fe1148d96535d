package tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;

/** The device's text-to-speech engine that reads articles aloud; ready once the engine has started. */
public final class SpeechService implements TextToSpeech.OnInitListener {
    public final TextToSpeech textToSpeech;
    private volatile boolean ready;

    public SpeechService(Context context) {
        textToSpeech = new TextToSpeech(context, this);
    }

    @Override
    public void onInit(int status) {
        ready = status == TextToSpeech.SUCCESS;
    }

    public boolean isReady() {
        return ready;
    }
}
