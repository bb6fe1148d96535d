package app.overlay;

/** Something shown over the content that can be hidden. */
public interface OverlayController {
    void hide();
}
