package config;

/** The article actions the app offers; one instance, shared. */
public final class ActionConfig {

    public static final ActionConfig instance = new ActionConfig();

    public boolean shareEnabled = true;
    public boolean bookmarkEnabled = true;

    private ActionConfig() {
    }
}
