/*
 * Holds the Braze client and banner mapper together with card state: a mutable state flow created
 * from an empty list, a second field pointing at that same flow, a plain list of captioned-image
 * cards that starts as the same empty list, and a ContentCardsSubscriber built with this manager.
 */
package app.catalog;

import kotlin.collections.CollectionsKt;
import app.welnorel.BrazeBannerMapper;
import app.subscribers.ContentCardsSubscriber;

import com.braze.Braze;
import com.braze.models.cards.CaptionedImageCard;

import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;
import tp.Intrinsics;

public final class BrazeCardsManager {
    public final Braze braze;
    public final MutableStateFlow cardsState;
    public ContentCardsSubscriber cardsUpdater;
    public final BrazeBannerMapper mapper;
    public final MutableStateFlow cardsStateFlow;
    public List<CaptionedImageCard> cards;

    public BrazeCardsManager(Braze braze, BrazeBannerMapper mapper) {
        Intrinsics.f(braze, "braze");
        Intrinsics.f(mapper, "mapper");
        this.braze = braze;
        this.mapper = mapper;
        List emptyCards = CollectionsKt.emptyList();
        this.cardsState = (MutableStateFlow) androidx.lifecycle.z_2.h(emptyCards);
        // Both fields reference one flow object, so a value written through either is visible
        // through the other.
        this.cardsStateFlow = this.cardsState;
        this.cards = emptyCards;
        this.cardsUpdater = new ContentCardsSubscriber(this, 4);
    }
}
