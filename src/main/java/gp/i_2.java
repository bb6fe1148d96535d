package gp;

/** Kotlin's Result.exceptionOrNull under its short name: the error a failed result holds, else null. */
public final class i_2 {
    private i_2() {
    }

    public static Throwable a(Object result) {
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }
}
