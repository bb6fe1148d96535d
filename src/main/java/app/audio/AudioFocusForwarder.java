/*
 * Passes each audio focus change code unchanged to the FocusListener given at construction; when
 * that listener is null, the change is dropped.
 */
package app.audio;

import android.media.AudioManager;

public final class AudioFocusForwarder implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusHelper.FocusListener delegate;

    @Override // android.media.AudioManager.OnAudioFocusChangeListener
    public final void onAudioFocusChange(int i) {
        AudioFocusHelper.FocusListener listener = this.delegate;
        if (listener != null) {
            listener.onAudioFocusChange(i);
        }
    }

    public AudioFocusForwarder(AudioFocusHelper.FocusListener listener) {
        this.delegate = listener;
    }
}
