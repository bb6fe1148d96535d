package app.hub2;

import app.navigation.Navigator;

/** Shows the hub's banners and reports their clicks to its listener. */
public class WelnoRelAdapter {
    public interface BannerListener {
        void onBannerClick(String id, String cid);

        void onClose();

        /** A click on the banner as a whole, with no id; listeners that only handle ids ignore it. */
        default void onBannerClicked() {
        }
    }

    public final Navigator settings;
    public BannerListener listener;

    public WelnoRelAdapter(Navigator settings) {
        this.settings = settings;
    }
}
