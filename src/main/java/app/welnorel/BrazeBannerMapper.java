/*
 * Copies a Braze captioned image card's id, title, description, url, domain and image url into a
 * HubItem banner, field for field.
 */
package app.welnorel;

import com.braze.models.cards.CaptionedImageCard;
import com.evsanor.pressreader.android.publications.model.HubItem;

import app.mapping.Mapper;

public final class BrazeBannerMapper extends Mapper<CaptionedImageCard, HubItem.BrazeBanner> {

    @Override
    public HubItem.BrazeBanner map(CaptionedImageCard from) {
        return new HubItem.BrazeBanner(from.getId(), from.getTitle(), from.getDescription(), from.getUrl(), from.getDomain(), from.getImageUrl());
    }
}
