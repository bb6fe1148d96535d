package jo;

/** An RxJava 2 function type under its minified name; no caller calls a member through it. */
public interface g_2 {
}
