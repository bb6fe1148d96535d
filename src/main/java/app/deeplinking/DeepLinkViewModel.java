package app.deeplinking;

import app.hotspot.HotSpotService;

/** Resolves the link the app was opened with; a hotspot link first signs in to the hotspot. */
public final class DeepLinkViewModel {
    public final HotSpotService hotSpotService;

    public DeepLinkViewModel(HotSpotService hotSpotService) {
        this.hotSpotService = hotSpotService;
    }
}
