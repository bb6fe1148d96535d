package platform;

/** Dagger module of the platform bindings; the components build their providers themselves. */
public final class PlatformModule {
}
