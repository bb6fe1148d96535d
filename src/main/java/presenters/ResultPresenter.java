package presenters;

/** Shows a result; refresh asks for it again. */
public interface ResultPresenter {
    void refresh();
}
