/*
 * Dispatches a triggered event to one of five handlers by kind. Kinds 0 to 3 pass the cast target
 * and event to static methods. Any other kind runs inline and refreshes a BrazeCardsManager from a
 * ContentCardsUpdatedEvent: it keeps the captioned image cards as the manager's card list, logs an
 * impression on each, and publishes the mapped Android subset to cardsState.
 */
package app.subscribers;

import app.catalog.BrazeCardsManager;
import bo.app.f0_2;
import bo.app.m1_2;
import bo.app.p1_2;
import bo.app.u0_2;
import bo.app.z5_2;

import com.braze.events.ContentCardsUpdatedEvent;
import com.braze.events.IEventSubscriber;
import com.braze.models.cards.CaptionedImageCard;
import com.braze.models.cards.Card;
import com.braze.ui.contentcards.ContentCardsFragment;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tp.i_2;

public final class ContentCardsSubscriber implements IEventSubscriber {
    public final int kind;
    public final Object target;

    public ContentCardsSubscriber(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.braze.events.IEventSubscriber
    public final void trigger(Object obj) {
        // Kinds 0 and 2 take the same event type, z5_2, but route it to targets of different
        // classes.
        switch (this.kind) {
            case 0:
                f0_2.c((f0_2) this.target, (z5_2) obj);
                return;
            case 1:
                m1_2.b((m1_2) this.target, (p1_2) obj);
                return;
            case 2:
                u0_2.d((u0_2) this.target, (z5_2) obj);
                return;
            case 3:
                ContentCardsFragment.M((ContentCardsFragment) this.target, (ContentCardsUpdatedEvent) obj);
                return;
            default:
                BrazeCardsManager brazeCardsManager = (BrazeCardsManager) this.target;
                ContentCardsUpdatedEvent contentCardsUpdatedEvent = (ContentCardsUpdatedEvent) obj;
                i_2.f(brazeCardsManager, "this$0");
                i_2.f(contentCardsUpdatedEvent, "it");
                List<Card> allCards = contentCardsUpdatedEvent.getAllCards();
                ArrayList arrayList = new ArrayList();
                // Only CaptionedImageCard instances survive; other card types in the update never
                // reach the manager.
                for (Object obj2 : allCards) {
                    if (obj2 instanceof CaptionedImageCard) {
                        arrayList.add(obj2);
                    }
                }
                // This list replaces the manager's previous cards wholesale, so an update with no
                // captioned image cards leaves it empty.
                brazeCardsManager.cards = arrayList;
                // Keep only the cards targeted at Android devices
                ArrayList arrayList2 = new ArrayList();
                for (Object obj3 : arrayList) {
                    Map<String, String> extras = ((CaptionedImageCard) obj3).getExtras();
                    // A card with null extras, no targeted_device key, or a null value for that
                    // key stays excluded; for example "iOS, Android" matches because the search
                    // ignores case, while "" does not.
                    boolean z = false;
                    if (extras != null) {
                        String orDefault = extras.getOrDefault("targeted_device", "");
                        if (orDefault != null && StringsKt.contains(orDefault, "android", true)) {
                            z = true;
                        }
                    }
                    if (z) {
                        arrayList2.add(obj3);
                    }
                }
                for (CaptionedImageCard captionedImageCard : brazeCardsManager.cards) {
                    captionedImageCard.logImpression();
                }
                brazeCardsManager.cardsState.setValue(brazeCardsManager.mapper.mapList(arrayList2));
                return;
        }
    }
}
