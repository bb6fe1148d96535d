package app.registration;

import com.evsanor.pressreader.android.registration.PromoCampaign;

import mm.XmlNode;

/** The promotion offered with a plan node, from its promo-campaign child; null when there is none. */
public final class OfferConverter implements XmlConverter<PromoCampaign> {
    @Override
    public PromoCampaign convert(XmlNode xmlNode) {
        XmlNode campaign = xmlNode.find("promo-campaign");
        if (campaign == null) return null;
        int days;
        try {
            days = Integer.parseInt(campaign.attributes.get("duration-days"));
        } catch (NumberFormatException e) {
            days = 7;
        }
        return new PromoCampaign(campaign.attributes.get("code"), days);
    }
}
