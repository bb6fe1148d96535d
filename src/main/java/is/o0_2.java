package is;

/** A handle whose dispose releases what it holds: kotlinx.coroutines' DisposableHandle under its short name. */
public interface o0_2 extends kotlinx.coroutines.DisposableHandle {
}
