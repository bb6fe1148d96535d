package zd;

/** Posted on the app bus when the home feed's repository needs a fresh analytics token; HomePresenter then requests one. */
public final class Repository {
}
