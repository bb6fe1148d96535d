/*
 * Turns user drags on the player's seek bar into SeekToAction commands on the owning
 * RadioFragment. Touch start and stop are ignored, so each progress step during a drag sends its
 * own seek.
 */
package app.browse;

import android.widget.SeekBar;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final RadioFragment fragment;

    public SeekBarListener(RadioFragment radioFragment) {
        this.fragment = radioFragment;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes made by code are ignored, so updating the bar from playback does not
        // send a seek back to the player. For example, a user drag to 45 dispatches 45000.
        if (fromUser) {
            RadioFragment radioFragment = this.fragment;
            RadioFragment.Companion companion = RadioFragment.Companion;
            // Seek bar progress is in seconds, the action takes milliseconds
            radioFragment.dispatchAction(new PlayerAction.SeekToAction(progress * 1000));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
