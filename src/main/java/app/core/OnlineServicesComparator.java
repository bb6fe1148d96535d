/*
 * Orders services only by whether each appears in the given onlineServices list, ignoring every
 * other field.
 */
package app.core;

import kotlin.collections.CollectionsKt;
import androidx.annotation.NonNull;

import com.evsanor.pressreader.android.core.Service;

import java.util.Comparator;
import java.util.List;

public final class OnlineServicesComparator implements Comparator {

    @NonNull
    public final List onlineServices;

    public OnlineServicesComparator(@NonNull List onlineServices) {
        this.onlineServices = onlineServices;
    }

    @Override
    public final int compare(Object a, Object b) {
        List services = this.onlineServices;
        boolean firstOnline = CollectionsKt.contains(services, (Service) a);
        // A listed a with an unlisted b gives 1 and the reverse gives -1, so an ascending sort
        // puts listed services last; both listed or both unlisted gives 0.
        return firstOnline == CollectionsKt.contains(services, (Service) b) ? 0 : firstOnline ? 1 : -1;
    }


}
