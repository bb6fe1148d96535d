package app.presentation;

/** Shows its content when asked. */
public interface Presenter {
    void present();
}
