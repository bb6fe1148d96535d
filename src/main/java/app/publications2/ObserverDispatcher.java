/*
 * One LiveData observer class serving two unrelated jobs chosen by kind. Kind 0 shows a search
 * resource's status in a publications view's loading view with a searching label; any other kind
 * reacts to a media browser connection flag by starting radio playback from the issue arguments.
 * Target and argument are cast per kind, so a kind paired with the wrong objects fails with
 * ClassCastException on the first change.
 */
package app.publications2;

import android.content.Context;
import android.os.Bundle;

import au.com.pacificmags.digital.diabeticliving.R;

import app.browse.MediaBrowserViewModel;
import app.browse.PlaybackEvent;
import app.core.Resource;

import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import java.util.Arrays;

public final class ObserverDispatcher implements androidx.lifecycle.Observer {

    public final int kind;
    public final Object target;
    public final Object argument;

    public ObserverDispatcher(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                SearchResultsPublicationsView view = (SearchResultsPublicationsView) target;
                Context context = (Context) argument;
                Resource res = (Resource) value;
                tp.i_2.f(view, "this$0");
                tp.i_2.f(context, "$context");
                // A null resource is ignored; a null loading view field throws a
                // NullPointerException through throw null.
                if (res != null) {
                    LoadingStatusView loadingView = view.loadingStatusView;
                    if (loadingView == null) {
                        tp.i_2.o("loadingStatusView");
                        throw null;
                    }
                    String string = context.getResources().getString(R.string.searching);
                    loading.LoadingStatusViewExt.bind(res, loadingView, string);
                }
                return;
            }
            default: {
                MediaBrowserViewModel self = (MediaBrowserViewModel) target;
                Bundle args = (Bundle) argument;
                Boolean connected = (Boolean) value;
                tp.i_2.f(self, "this$0");
                tp.i_2.f(args, "$args");
                tp.i_2.e(connected, "isConnected");
                // The flag is unboxed here; a false value leaves the view model untouched.
                if (connected) {
                    String cid = args.getString("issue_cid");
                    String date = args.getString("issue_date");
                    String service = args.getString("issue_service_name");
                    if (self.serviceManager.find(service) != null) {
                        String.format("%s%s", Arrays.copyOf(new Object[]{cid, date}, 2));
                    }
                    // The init command carries the whole args bundle; after it the playback state
                    // change is navigated and loading is set to true, in that order.
                    self.connection.sendCommand("COMMAND_INIT_RADIO_PROVIDER", args);
                    PlaybackEvent event = new PlaybackEvent.PlaybackStateChanged(true);
                    self.navigate(event);
                    self.loading = true;
                }
                return;
            }
        }
    }
}
