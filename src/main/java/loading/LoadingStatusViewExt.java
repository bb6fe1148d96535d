package loading;

import app.core.Resource;

import com.evsanor.pressreader.android.view.LoadingStatusView;

import java.util.Collection;

/** Shows a resource's state in a loading status view: progress, the error, or nothing once loaded. */
public final class LoadingStatusViewExt {
    private LoadingStatusViewExt() {
    }

    /** loadingText, when given, is shown while loading instead of the bare progress. */
    public static void bind(Resource<?> result, LoadingStatusView view, String loadingText) {
        if (result instanceof Resource.Failure) {
            Resource.Failure<?> failure = (Resource.Failure<?>) result;
            view.showError(failure.message, failure.retryable);
        } else if (result instanceof Resource.Loading) {
            if (loadingText != null) view.showMessage(loadingText, false);
            else view.showLoading();
        } else {
            view.hideStatus();
        }
    }

    /** As bind, and a loaded empty list shows emptyText. */
    public static void bindWithEmptyText(Resource<?> result, LoadingStatusView view, String loadingText, String emptyText) {
        Object data = result instanceof Resource.Success ? result.getData() : null;
        if (data instanceof Collection && ((Collection<?>) data).isEmpty()) view.showEmpty(emptyText);
        else bind(result, view, loadingText);
    }
}
