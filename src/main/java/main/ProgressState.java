package main;

/** Whether the start screen shows its loading progress. */
public enum ProgressState {
    Loading, Closed
}
