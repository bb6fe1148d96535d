package app.campaign;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/** The brand config of the gift campaign on screen; observers get the latest one. */
public final class CampaignRepository {
    private static final BehaviorSubject<BrandConfig> current = BehaviorSubject.create();

    private CampaignRepository() {
    }

    public static Observable<BrandConfig> observe() {
        return current;
    }
}
