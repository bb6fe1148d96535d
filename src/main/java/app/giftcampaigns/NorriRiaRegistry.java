package app.giftcampaigns;

import java.util.HashMap;
import java.util.Map;

/** Campaign providers by the id of a brand link; an id not registered has no gift loader. */
public final class NorriRiaRegistry {
    public static final Map<String, Factory> campaigns = new HashMap<>();

    static {
        // A campaign's video ad ("videoAd.provider", YouTube in the app's sample gift); the app plays
        // no ad on the gift screen, so the loader has nothing under way to cancel.
        campaigns.put("YouTube", () -> () -> { });
    }

    public interface Factory {
        NorriRia create();
    }

    private NorriRiaRegistry() {
    }
}
