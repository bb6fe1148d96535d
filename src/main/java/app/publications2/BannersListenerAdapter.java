/*
 * Forwards banner clicks and close events from the adapter's banner listener to whatever listener
 * the banners view holds at the moment of each event.
 */
package app.publications2;

import app.hub2.WelnoRelAdapter;

import com.evsanor.pressreader.android.publications.view.BannersView;

public final class BannersListenerAdapter implements WelnoRelAdapter.BannerListener {
    public final BannersView banners;

    public BannersListenerAdapter(BannersView banners) {
        this.banners = banners;
    }

    @Override
    public final void onBannerClick(String id, String cid) {
        tp.i_2.f(id, "id");
        // The listener is read on every call, so one set later still gets events; with none set,
        // the click is dropped.
        BannersView.Listener listener = banners.getListener();
        if (listener != null) {
            listener.onBannerClick(id, cid);
        }
    }

    @Override
    public final void onClose() {
        BannersView.Listener listener = banners.getListener();
        if (listener != null) {
            listener.onClose();
        }
    }
}
