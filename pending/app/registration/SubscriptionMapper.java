package app.registration;

import com.evsanor.pressreader.android.registration.Subscription;

import java.util.ArrayList;
import java.util.List;

import mm.XmlNode;
import rg.DqResponse;
import rg.ErrorResponse;
import rg.SuccessResponse;

/** The subscription plans of a get-subscriptions-list answer, in the order the server lists them. */
public final class SubscriptionMapper implements XmlConverter<List<Subscription>> {
    private final PriceConverter priceConverter = new PriceConverter();
    private final OfferConverter offerConverter = new OfferConverter();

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
            plans.add(new Subscription(plan.attributes.get("id"), plan.attributes.get("name"), priceConverter.convert(plan),
                    offerConverter.convert(plan), "1".equals(plan.attributes.get("is-default")), "1".equals(plan.attributes.get("is-featured"))));
        }
        return plans;
    }
}
