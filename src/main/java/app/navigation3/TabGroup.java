/*
 * Tracks the navigation bar's buttons by destination and the selected destination, keeping each
 * button's selected flag in step with it.
 */
package app.navigation3;

import android.view.View;

import app.navigation2.ButtonTracker;

import java.util.EnumMap;
import java.util.Map;

/**
 * The navigation bar's buttons; selecting a destination selects its button and clears the others.
 */
public final class TabGroup implements ButtonTracker.TabState {
    public final Map<ButtonTracker.HomeDestination, View> buttons = new EnumMap<>(ButtonTracker.HomeDestination.class);
    public ButtonTracker.HomeDestination selected;

    @Override
    public void add(ButtonTracker.HomeDestination destination, View button) {
        buttons.put(destination, button);
        // Compares against the remembered selection, so a button added after select() still shows
        // the right state; while selected is null, it starts cleared.
        button.setSelected(destination == selected);
    }

    @Override
    public void select(ButtonTracker.HomeDestination destination) {
        selected = destination;
        for (Map.Entry<ButtonTracker.HomeDestination, View> entry : buttons.entrySet()) {
            entry.getValue().setSelected(entry.getKey() == destination);
        }
    }
}
