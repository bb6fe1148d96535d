package settings;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.locator.AppContainer;

/**
 * One option of the user settings: a switch that turns it on or off and a choice among its values,
 * both kept in the user's preferences under the option's key.
 */
public final class SettingsViewModel extends ViewModel {
    public final MutableLiveData<Boolean> enabled = new MutableLiveData<>();
    public final Selection selection = new Selection();
    private String key;
    private int[] titles = new int[0];

    public final class Selection {
        public int selected;

        public void select(int index) {
            if (index < 0 || index >= titles.length) return;
            selected = index;
            preferences().edit().putInt(key + ".selected", index).apply();
        }
    }

    /** Sets the option this screen shows: its preferences key and the titles of its values. */
    public void setOption(String key, int[] titles) {
        this.key = key;
        this.titles = titles;
        reload();
    }

    /** Reads the option's state again from the preferences. */
    public void reload() {
        if (key == null) return;
        SharedPreferences prefs = preferences();
        enabled.setValue(prefs.getBoolean(key + ".enabled", false));
        selection.selected = Math.max(0, Math.min(titles.length - 1, prefs.getInt(key + ".selected", 0)));
    }

    public int getSelectedTitle() {
        return titles[selection.selected];
    }

    public void dispatch(SettingsAction action) {
        if (action instanceof SettingsAction.SwitchToggled) {
            boolean on = ((SettingsAction.SwitchToggled) action).isChecked;
            preferences().edit().putBoolean(key + ".enabled", on).apply();
            enabled.setValue(on);
        }
    }

    private SharedPreferences preferences() {
        return AppContainer.getInstance().getUserSettings().prefs;
    }
}
