package presenters;

/** Shows the data a DataEvent carries. */
public interface DataPresenter {
    void update(Object data);
}
