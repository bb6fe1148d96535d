package app.registration;

import com.evsanor.pressreader.android.registration.PromoCampaign;
import com.evsanor.pressreader.android.registration.Subscription;

import java.util.ArrayList;
import java.util.List;

import mm.XmlNode;
import request.DqResponse;
import responses.ErrorResponse;
import responses.SuccessResponse;

/** The subscription plans of a get-subscriptions-list answer, in the order the server lists them. */
public final class SubscriptionMapper implements XmlConverter<List<Subscription>> {
    /** Plans of a successful answer; a failed answer throws its error. */
    public List<Subscription> map(Object response) {
        Object result = ((DqResponse) response).response;
        if (!(result instanceof SuccessResponse)) {
            Throwable error = ((ErrorResponse) result).error;
            throw error instanceof RuntimeException ? (RuntimeException) error : new RuntimeException(error);
        }
        return convert(((SuccessResponse) result).xmlNode);
    }

    @Override
    public List<Subscription> convert(XmlNode xmlNode) {
        List<Subscription> plans = new ArrayList<>();
        XmlNode list = xmlNode.find("subscriptions");
        if (list == null) return plans;
        for (XmlNode plan : list.children) {
            plans.add(new Subscription(plan.attributes.get("id"), plan.attributes.get("name"), plan.attributes.get("price"),
                    promoCampaign(plan), "1".equals(plan.attributes.get("is-default")), "1".equals(plan.attributes.get("is-featured"))));
        }
        return plans;
    }

    /** The promotion offered with a plan, from its promo-campaign child; null when there is none. */
    private static PromoCampaign promoCampaign(XmlNode plan) {
        XmlNode campaign = plan.find("promo-campaign");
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
