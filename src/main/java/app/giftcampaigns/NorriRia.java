package app.giftcampaigns;

import giftloading.GiftLoader;

/** The gift loader of one campaign provider, made through NorriRiaRegistry. */
public interface NorriRia extends GiftLoader {
}
