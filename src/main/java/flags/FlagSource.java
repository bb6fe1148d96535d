package flags;

import app.api.ImageUrls;
import app.bundles.MultiFunction;
import app.model.newspaper.Country;

/** Where a country's flag is: on the current service's image server, sized for the screen (MultiFunction kind 1). */
public final class FlagSource {

    public go.u_2<String> getFlag(Country country) {
        return ImageUrls.getImageUrl(android.support.v4.media.session.d_2.d()).t(new MultiFunction(this, country, 1));
    }
}
