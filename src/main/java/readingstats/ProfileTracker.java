package readingstats;

/** The screen a reading map is reported under: its profile name and its kind. */
public final class ProfileTracker {
    public final String name;
    public final int type;

    public ProfileTracker(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
