/*
 * A concrete promotion screen; its companion instance carries no members.
 */
package subscription;

public final class PromoFragment extends BasePromoFragment {
    public static final Companion companion = new Companion();

    public static final class Companion {
    }
}
