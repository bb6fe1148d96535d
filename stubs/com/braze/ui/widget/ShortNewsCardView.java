// Stand-in for the Braze SDK (com.braze): the served Braze build has other internals and members than the
// one the app was built against. A content-card view; a click on it logs the card's click.
package com.braze.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.braze.models.cards.ShortNewsCard;

public class ShortNewsCardView extends FrameLayout {
    public ShortNewsCardView(Context context) {
        super(context);
    }

    public static void c(ShortNewsCardView cardView, ShortNewsCard card, View clicked) {
        card.logClick();
    }
}
