// Stand-in for the Braze SDK (com.braze): the served Braze build has other internals and members than the
// one the app was built against. Told when a card changes.
package com.braze.models.cards;

public interface ICardListener {
    void onCardUpdate();
}
