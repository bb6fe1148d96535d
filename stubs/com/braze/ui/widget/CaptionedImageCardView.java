// Stand-in for the Braze SDK (com.braze): the served Braze build has other internals and members than the
// one the app was built against. A content-card view; a click on it logs the card's click.
package com.braze.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.braze.models.cards.CaptionedImageCard;

public class CaptionedImageCardView extends FrameLayout {
    public CaptionedImageCardView(Context context) {
        super(context);
    }

    public static void c(CaptionedImageCardView cardView, CaptionedImageCard card, View clicked) {
        card.logClick();
    }
}
