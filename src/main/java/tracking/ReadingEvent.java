package tracking;

/** The type of reading events posted on the app bus; Main listens for it. */
public class ReadingEvent {
}
