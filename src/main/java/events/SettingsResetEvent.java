package events;

/** Posted when settings are reset; kind tells which reset. */
public final class SettingsResetEvent {
    public final int kind;

    public SettingsResetEvent(int kind) {
        this.kind = kind;
    }
}
