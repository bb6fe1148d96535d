package tp;

/** Another name the files give {@link Intrinsics}; every member is Intrinsics' own. */
public final class KotlinChecks extends Intrinsics {

    private KotlinChecks() {
    }
}
