package app.events;

public final class LibraryItemsEvent {
}
