package listeners;

import android.view.View;

import app.download.ui.DownloadStateTracker;
import com.evsanor.pressreader.android.v2.thumbnail.view.DownloadProgressView;
import utils.ActivityUtils;

/** Hands a click on a download progress view's state icon to its tracker's click action, with the current state. */
public final class RowClickListener implements View.OnClickListener {
    public final DownloadProgressView view;
    public final int kind;

    public RowClickListener(DownloadProgressView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        DownloadStateTracker model = view.getModel();
        if (model != null) {
            model.clickAction.invoke(ActivityUtils.findActivity(v.getContext()), v, model.stateSubject.v());
        }
    }
}
