package app.transitions;

/** The state a screen transition reports when it moves on; observers re-lay out on each one. */
public final class TransitionState {
}
