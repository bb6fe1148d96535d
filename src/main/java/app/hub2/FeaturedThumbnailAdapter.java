/*
 * Publication thumbnail adapter for the featured mode; the constructor fixes titles on and the
 * featured filter mode. Each publication becomes a copy-bitmap open handler sized to the page
 * width and height. Thumbnail views created here take their control-panel visibility from a
 * boolean resource.
 */
package app.hub2;

import android.graphics.Point;
import android.view.ViewGroup;

import au.com.pacificmags.digital.diabeticliving.R;

import app.download.ui.NewspaperOpenHandler;
import app.download.ui.CopyBitmapItem;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;

import app.model.newspaper.Publication;

public final class FeaturedThumbnailAdapter extends BasePublicationAdapter {
    
    @Override
    public final NewspaperOpenHandler buildPublicationModel(Publication newspaper) {
        // Width and height come from pageSize.x and pageSize.y, and showTitles comes from the base
        // adapter's field.
        return new CopyBitmapItem(newspaper, this.subscription, this.baseUrl, this.pageSize.x, this.pageSize.y, this.showTitles, false);
    }
    
    @Override
    public final ThumbnailView createThumbnailView(ViewGroup parent) {
        ThumbnailView view = super.createThumbnailView(parent);
        // Reading the flag from resources lets resource configuration decide whether the panel
        // shows, with no code change.
        view.setShowControlPanel(view.getResources().getBoolean(R.bool.publications_featured_cell_show_control_panel));
        return view;
    }
    
    public FeaturedThumbnailAdapter(String baseUrl, Point pageSize, io.a_2 subscription) {
        super(baseUrl, pageSize, true, subscription, NewspaperFilter.Mode.Featured, null, 96);
    }
}
