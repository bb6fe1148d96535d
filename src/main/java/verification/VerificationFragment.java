package verification;

import androidx.fragment.app.Fragment;

/** A screen where the user types a code that the server then checks. */
public abstract class VerificationFragment extends Fragment {
    /** Checks a code for what key names. */
    public interface Checker {
        go.u_2<Object> check(String code, String key);
    }

    /** What is being verified: key names it. */
    public static class Options {
        public final String key;

        public Options(String key) {
            this.key = key;
        }
    }

    public Checker checker;
    public Options options;

    public abstract void onVerified(Object result);

    public abstract void onVerificationFailed(Throwable error);
}
