package app.di4;

/** The network helper the app container keeps for the screens. Nothing reads it yet. */
public final class NetworkHelper {
}
