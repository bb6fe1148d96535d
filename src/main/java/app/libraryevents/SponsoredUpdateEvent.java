package app.libraryevents;

/** Posted when the sponsored items shown in my library have changed. */
public final class SponsoredUpdateEvent {
}
