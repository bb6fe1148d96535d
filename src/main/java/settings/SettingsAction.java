package settings;

/** What the user does on an option settings screen. */
public abstract class SettingsAction {
    /** The screen's main switch was turned on or off. */
    public static final class SwitchToggled extends SettingsAction {
        public final boolean isChecked;

        public SwitchToggled(boolean isChecked) {
            this.isChecked = isChecked;
        }
    }
}
