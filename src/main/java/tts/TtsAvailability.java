package tts;

import android.content.Intent;
import android.speech.tts.TextToSpeech;

import app.core.locator.AppContainer;

/** Whether the device has a text-to-speech engine to read articles aloud. */
public final class TtsAvailability {
    private TtsAvailability() {
    }

    public static boolean isSupported() {
        return !AppContainer.getInstance().context.getPackageManager()
                .queryIntentServices(new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), 0).isEmpty();
    }
}
