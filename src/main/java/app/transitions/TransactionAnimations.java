package app.transitions;

import androidx.fragment.app.FragmentTransaction;

import au.com.pacificmags.digital.diabeticliving.R;

/**
 * The animations of the app's fragment transactions.
 */
public final class TransactionAnimations {
    private TransactionAnimations() {
    }

    /** A new screen slides in from the right; going back slides it out again. */
    public static void applyDefault(FragmentTransaction transaction) {
        transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in, R.anim.slide_right_out);
    }

    /** The replaced screen fades out while the new one fades in, both ways. */
    public static void applyReplace(FragmentTransaction transaction) {
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
    }

    /** The screen that replaces the whole back stack fades in. */
    public static void applyClearBackStack(FragmentTransaction transaction) {
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
    }
}
