package app.core.locator;

/** The view-model graph the screens reach through is.c0.p1 (built by AppComponentImpl). */
public interface LicenseViewModel {
}
