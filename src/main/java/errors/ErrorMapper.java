package errors;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ErrorEvent;
import app.core.Resource;
import app.core.ResourceReader;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import java.io.IOException;

/** Turns failures into what the screens show: a message, a failed load state, an error dialog. */
public final class ErrorMapper {

    private ErrorMapper() {
    }

    /** A message for the user: the server's own text, a connection error, or a general one. */
    public static String map(Throwable error, Context context) {
        if (error instanceof ResponseException && !TextUtils.isEmpty(error.getMessage())) {
            return error.getMessage();
        }
        if (error instanceof IOException) {
            return context.getString(R.string.error_connection);
        }
        return context.getString(R.string.error_contacting_server);
    }

    /** A failed load state carrying the error's message; retrying is allowed. */
    public static <T> Resource<T> toErrorResource(Throwable error, Context context) {
        return new Resource.Failure<>(map(error, context), true, null, false, 16);
    }

    public static <T> Resource<T> toErrorResource(Throwable error, ResourceReader resources) {
        return toErrorResource(error, resources.context);
    }

    public static <T> Resource<T> toResource(Throwable error, Context context) {
        return toErrorResource(error, context);
    }

    public static <T> Resource<T> toResource(Throwable error, ResourceReader resources) {
        return toErrorResource(error, resources.context);
    }

    public static void showError(ErrorEvent event, Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle(event.title != null ? event.title : activity.getString(R.string.error_dialog_title))
                .setMessage(event.message)
                .setPositiveButton(R.string.btn_ok, null)
                .show();
    }

    public static void removeItemDecorations(RecyclerView recyclerView) {
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
    }

    /** In the compact layout every item takes a whole row; otherwise items share the columns. */
    public static GridLayoutManager.SpanSizeLookup createSpanSizeLookup(boolean compact, RecyclerView.Adapter<?> adapter, int columns) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return compact || position >= adapter.getItemCount() ? columns : 1;
            }
        };
    }
}
