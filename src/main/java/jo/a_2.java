package jo;

/** RxJava 2 Action under its minified name. */
public interface a_2 extends io.reactivex.functions.Action {
}
