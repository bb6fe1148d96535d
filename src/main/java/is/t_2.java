package is;

/** Base of the handlers a job keeps in its list (kotlinx.coroutines' completion handler base). */
public abstract class t_2 extends ns.i_2 {
}
