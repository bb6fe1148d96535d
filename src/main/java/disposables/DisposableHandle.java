package disposables;

/** Pending work handed to a dialog so that cancelling the dialog disposes it. */
public interface DisposableHandle extends io.reactivex.disposables.Disposable {
}
