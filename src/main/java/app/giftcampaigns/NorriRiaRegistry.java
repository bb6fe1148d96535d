package app.giftcampaigns;

import java.util.HashMap;
import java.util.Map;

/** Campaign providers by the id of a brand link; an id not registered has no gift loader. */
public final class NorriRiaRegistry {
    public static final Map<String, Factory> campaigns = new HashMap<>();

    public interface Factory {
        NorriRia create();
    }

    private NorriRiaRegistry() {
    }
}
