package jo;

/** The app's actions: work run once, taken wherever an RxJava 2 Action is. */
public interface Task extends io.reactivex.functions.Action {
}
