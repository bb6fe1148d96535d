package tracking;

/** The type of analytics events posted on the app bus; Main listens for it. */
public class AnalyticsEvent {
}
