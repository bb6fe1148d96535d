/*
 * Singleton one-argument function that returns a boxed Boolean: true once ResourceUtils no longer
 * reports the Resource as loading.
 */
package catalog;

import app.core.Resource;
import kotlin.jvm.functions.Function1;
import app.util.ResourceUtils;
import tp.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemMapper extends Lambda implements Function1 {
    public static final ItemMapper INSTANCE = new ItemMapper();

    public ItemMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        Resource resource = (Resource) obj;
        Intrinsics.checkNotNullParameter(resource, "it");
        return !ResourceUtils.isLoading(resource);
    }
}
