package app.lang;

/** A Kotlin lambda written as a class: Kotlin's Lambda base, which knows how many arguments it takes. */
public abstract class FunctionBase extends kotlin.jvm.internal.Lambda<Object> {

    protected FunctionBase(int arity) {
        super(arity);
    }
}
