// Stand-in for the Braze SDK (com.braze): the served Braze build has other internals and members than the
// one the app was built against. The content-cards screen; its event handlers keep the latest cards.
package com.braze.ui.contentcards;

import androidx.fragment.app.Fragment;

import com.braze.events.ContentCardsUpdatedEvent;
import com.braze.events.SdkDataWipeEvent;
import com.braze.models.cards.Card;

import java.util.ArrayList;
import java.util.List;

public class ContentCardsFragment extends Fragment {
    public final List<Card> cards = new ArrayList<>();

    public static void M(ContentCardsFragment fragment, ContentCardsUpdatedEvent event) {
        fragment.cards.clear();
        fragment.cards.addAll(event.getAllCards());
    }

    public static void N(ContentCardsFragment fragment, SdkDataWipeEvent event) {
        fragment.cards.clear();
    }
}
