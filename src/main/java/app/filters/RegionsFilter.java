/*
 * Carries region info and an anchor view; its inherited filter is always null, since the
 * constructor passes none.
 */
package app.filters;

import android.view.View;

import com.evsanor.pressreader.android.publications.model.RegionsInfo;

/** Show the regions of the current country. */
public class RegionsFilter extends FilterEvent {
    public final RegionsInfo regionsInfo;

    public RegionsFilter(RegionsInfo regionsInfo, View anchor) {
        super(null, anchor);
        this.regionsInfo = regionsInfo;
    }
}
