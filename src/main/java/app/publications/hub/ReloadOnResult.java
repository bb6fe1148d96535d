/*
 * Whatever Resource arrives, success or not, this callback only checks that it is non-null and
 * then calls updateHubItems on the hub view model. A null argument throws first.
 */
package app.publications.hub;

import app.core.Resource;
import kotlin.jvm.functions.Function1;
import tp.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ReloadOnResult extends Lambda implements Function1 {
    public final PublicationsHubViewModel host;


    @Override
    public final Object invoke(Object it) {
        Intrinsics.checkNotNullParameter((Resource) it, "it");
        this.host.updateHubItems();
        return Unit.INSTANCE;
    }

    public ReloadOnResult(PublicationsHubViewModel publicationsHubViewModel) {
        super(1);
        this.host = publicationsHubViewModel;
    }
}
