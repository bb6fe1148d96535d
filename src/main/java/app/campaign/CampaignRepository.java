package app.campaign;

import app.server.ServerInfo;
import io.reactivex.Observable;
import schedulers.SchedulerProvider;

/** The server of the gift campaign on screen, whose base url its relative image ids resolve against. */
public final class CampaignRepository {

    private CampaignRepository() {
    }

    /** Delivered on the main thread, where its observers load the campaign's images into views. */
    public static Observable<ServerInfo> observe() {
        return ServerInfo.load().toObservable().observeOn(SchedulerProvider.mainThread());
    }
}
