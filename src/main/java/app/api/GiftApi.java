/*
 * Posts a gift allocation for a campaign and chains a GiftStatusUpdater update for the current
 * user and article.
 */
package app.api;

import app.core.locator.AppContainer;
import app.gifts.GiftStatusUpdater;

public final class GiftApi {

    public static go.b_2 allocateGift(String campaignId, String articleId) {

        com.evsanor.pressreader.android.core.net.ApiRequest api = new com.evsanor.pressreader.android.core.net.ApiRequest(android.support.v4.media.session.d_2.d(), String.format("gifts/campaigns/%s/allocategift/", campaignId));
        // The update is built right away from the current user id and true, before the post has
        // produced a result.
        return new oo.k_2<>(api.post()).b(new GiftStatusUpdater(1).update(AppContainer.get().accounts().currentUserId(), articleId, true));
    }

    public static final class NorriRia {
    }
}
