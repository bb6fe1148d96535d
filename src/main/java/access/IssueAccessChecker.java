package access;

import android.app.Activity;
import android.widget.Toast;

import app.core.RadioItem;
import app.library.LibraryItem;
import au.com.pacificmags.digital.diabeticliving.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Opens an issue only while the reader may still read it; a time-limited issue past its end says so instead. */
public final class IssueAccessChecker {
    private IssueAccessChecker() {
    }

    public static void openWhenAccessible(Activity activity, io.a_2 subscription, RadioItem item, Function0<Unit> open) {
        if (item instanceof LibraryItem && ((LibraryItem) item).isExpired()) {
            Toast.makeText(activity, R.string.error_request_access_result_410, Toast.LENGTH_LONG).show();
            return;
        }
        open.invoke();
    }
}
