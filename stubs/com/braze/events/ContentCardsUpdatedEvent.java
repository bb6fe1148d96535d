// Stand-in for the Braze SDK (com.braze): the served Braze build has other internals and members than the
// one the app was built against. The content cards after a refresh.
package com.braze.events;

import com.braze.models.cards.Card;

import java.util.List;

public final class ContentCardsUpdatedEvent {
    private final List<Card> allCards;

    public ContentCardsUpdatedEvent(List<Card> allCards) {
        this.allCards = allCards;
    }

    public List<Card> getAllCards() {
        return allCards;
    }
}
