/*
 * Sorts sign-in providers alphabetically by the label each one resolves through the stored
 * context, so the same context must stay valid while sorting.
 */
package app.account;

import android.content.Context;

import externalauth.ExternalAuthProvider;

import java.util.Comparator;

/** Orders sign-in providers by the label they show, ignoring case. */
public final class ProviderComparator implements Comparator<ExternalAuthProvider> {
    public final Context context;

    public ProviderComparator(Context context) {
        this.context = context;
    }

    @Override
    public int compare(ExternalAuthProvider first, ExternalAuthProvider second) {
        // "apple" sorts before "Banana" despite the capital letter, and "Mail" against "mail"
        // gives 0, so the two count as equal.
        return String.CASE_INSENSITIVE_ORDER.compare(first.getLabel(context), second.getLabel(context));
    }
}
