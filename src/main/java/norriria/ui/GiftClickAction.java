package norriria.ui;

import android.view.View;


/**
 * Click listeners that consume clicks without further action.
 */
public final class GiftClickAction implements View.OnClickListener {
    /**
     * Shared instances; type 0 and 1 select the branches below.
     */
    public static final GiftClickAction CLICK_NOOP = new GiftClickAction(0);
    public static final GiftClickAction CLICK_DEFAULT = new GiftClickAction(1);
    public final int type;

    public GiftClickAction(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        // Only reads the owning fragment's static field; the click itself is swallowed.
        switch (type) {
            // Only 0 gets its own branch; every other type value falls to the default branch.
            case 0: {
                int key = GiftedIssueFragment.DEFAULT_KEY;
                return;
            }

            default: {
                return;
            }
        }
    }
}
