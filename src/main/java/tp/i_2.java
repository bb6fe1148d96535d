package tp;

/** The short name the files give {@link Intrinsics}; every member is Intrinsics' own. */
public final class i_2 extends Intrinsics {

    private i_2() {
    }
}
