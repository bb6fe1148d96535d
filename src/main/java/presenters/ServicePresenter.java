package presenters;

/** Shows data of the current service; reload fetches it again. */
public interface ServicePresenter {
    void reload();
}
