/*
 * Handles actions for a product id on a PublicationsHubViewModel by kind. Kind 0 takes a Boolean
 * and sends an OpenProduct event carrying it. Any other kind ignores its value and records a click
 * on the matching captioned image card, if one exists.
 */
package app.publications.hub;

import com.braze.models.cards.CaptionedImageCard;

import java.util.Objects;

public final class ProductActionConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final PublicationsHubViewModel owner;
    public final String productId;

    public ProductActionConsumer(PublicationsHubViewModel publicationsHubViewModel, String productId, int n) {
        this.kind = n;
        this.owner = publicationsHubViewModel;
        this.productId = productId;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0: {
                Boolean b = (Boolean) o;
                boolean booleanValue = b;
                owner.sendEvent(new PublicationsHubViewModel.UiEvent.OpenProduct(productId, booleanValue));
                return;
            }
            default: {
                CaptionedImageCard captionedImageCard = null;
                // Linear search over the repository's cards by id, where the first match wins.
                // Objects.equals lets a null card id match a null productId.
                for (CaptionedImageCard card : owner.brazeRepository.cards) {
                    if (Objects.equals(card.getId(), productId)) {
                        captionedImageCard = card;
                        break;
                    }
                }
                if (captionedImageCard != null) {
                    captionedImageCard.logClick();
                }
                return;
            }
        }
    }
}
