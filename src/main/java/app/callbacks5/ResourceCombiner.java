package app.callbacks5;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;
import android.util.JsonReader;

import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import app.core.Resource;
import app.core.SubscriptionState;
import app.events.ServiceEventX;
import app.purchase.UserBundleProduct;
import kotlin.Pair;
import tp.Intrinsics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ResourceCombiner implements SQLiteEventStore.Function, LibraryVersionComponent.VersionExtractor, ComponentRegistrarProcessor, ia.a_2.a_3, CrashlyticsReportJsonTransform.ObjectParser, jo.c_2, io.reactivex.functions.Predicate, io.reactivex.functions.BiConsumer {

    public final int mode;

    public ResourceCombiner(int mode) {
        this.mode = mode;
    }

    /**
     * Instances exist for modes 1 to 3 and 5 to 11; each method's switch sends any mode it does
     * not list to its default branch.
     */
    public static final ResourceCombiner FIRST_MERGER = new ResourceCombiner(1);
    public static final ResourceCombiner SECOND_MERGER = new ResourceCombiner(2);
    public static final ResourceCombiner THIRD_MERGER = new ResourceCombiner(3);
    public static final ResourceCombiner FIFTH_MERGER = new ResourceCombiner(5);
    public static final ResourceCombiner STATUS_BUNDLES_PAIRER = new ResourceCombiner(6);
    public static final ResourceCombiner SEVENTH_MERGER = new ResourceCombiner(7);
    public static final ResourceCombiner RESOURCE_MERGER = new ResourceCombiner(8);
    public static final ResourceCombiner NINTH_MERGER = new ResourceCombiner(9);
    public static final ResourceCombiner TENTH_MERGER = new ResourceCombiner(10);
    public static final ResourceCombiner ELEVENTH_MERGER = new ResourceCombiner(11);

    @Override
    public final Object j(Object first, Object second) {

        switch (mode) {
            case 6:
                SubscriptionState status = (SubscriptionState) first;
                List bundles = (List) second;
                Intrinsics.f(status, "status");
                Intrinsics.f(bundles, "bundles");
                return new Pair<>(status, bundles);
            case 7:
                Resource res1 = (Resource) first;
                Resource res2 = (Resource) second;
                Intrinsics.f(res1, "a");
                Intrinsics.f(res2, "b");
                return tp.h_2.o0(res1, res2);
            case 8:
                res1 = (Resource) first;
                res2 = (Resource) second;
                Resource combine;
                Intrinsics.f(res1, "resourceBundle");
                Intrinsics.f(res2, "resourceUser");
                // The states are checked in a fixed order: Loading on either side wins, then
                // stale, then failure. The join is built only when both sides pass the final
                // check, so reordering these tests changes which state the merge reports.
                if (res1 instanceof Resource.Loading || res2 instanceof Resource.Loading) {
                    combine = new Resource.Loading<>();
                } else if (tp.h_2.e0(res1) || tp.h_2.e0(res2)) {
                    combine = new Resource.Stale<>(null, 3);
                } else if (tp.h_2.Z(res1) || tp.h_2.Z(res2)) {
                    combine = new Resource.Failure<>(tp.h_2.I(res1, res2), tp.h_2.J(res1, res2), null, false, 28);
                } else if (tp.h_2.c0(res1) && tp.h_2.c0(res2)) {
                    // Pair each user product with the catalog bundle of the same id
                    Iterable<UserBundleProduct> userProducts = (List) res2.getData();
                    // innerJoin stays null only when the user product data is null, which gives
                    // Loading below rather than an empty Success.
                    List<Pair<UserBundleProduct, Bundle>> innerJoin = null;
                    if (userProducts != null) {
                        innerJoin = new ArrayList<>();
                        // For each user product, the catalog is scanned for the first bundle whose
                        // id, parsed as an int, equals the product's bundle id, and a non-numeric
                        // id throws NumberFormatException. Products with no match, or with null
                        // catalog data, are dropped. For example, bundles "1" and "2" with
                        // products 2 and 3 give one pair: product 2 with bundle "2".
                        for (UserBundleProduct userProduct : userProducts) {
                            Iterable<Bundle> catalogBundles = (List) res1.getData();
                            Bundle product = null;
                            if (catalogBundles != null) {
                                Iterator<Bundle> it = catalogBundles.iterator();
                                Object obj;
                                while (true) {
                                    if (!it.hasNext()) {
                                        obj = null;
                                        break;
                                    }
                                    obj = it.next();
                                    String bundleId = ((Bundle) obj).id;
                                    if (Integer.parseInt(bundleId) == userProduct.bundleProduct.id) {
                                        break;
                                    }
                                }
                                product = (Bundle) obj;
                            }
                            Pair<UserBundleProduct, Bundle> pair = null;
                            if (product != null) {
                                pair = new Pair<>(userProduct, product);
                            }
                            if (pair != null) {
                                innerJoin.add(pair);
                            }
                        }
                    }
                    if (innerJoin == null) {
                        combine = new Resource.Loading<>();
                    } else {
                        // The result keeps the order of the user products, and an empty join still
                        // gives Success with an empty list.
                        combine = new Resource.Success<>(innerJoin, false);
                    }
                } else {
                    // Any case not caught above also reports Loading.
                    combine = new Resource.Loading<>();
                }

                return combine;
            default:
                res1 = (Resource) first;
                res2 = (Resource) second;
                Intrinsics.f(res1, "res1");
                Intrinsics.f(res2, "res2");
                return tp.h_2.o0(res1, res2);
        }
    }

    @Override
    public final String extract(Object ctx) {
        ApplicationInfo sdkVersion = ((Context) ctx).getApplicationInfo();
        String sdkVersion2 = "";
        // Without application info an empty string is returned instead of the version.
        if (sdkVersion != null) {
            sdkVersion2 = String.valueOf(sdkVersion.minSdkVersion);
        }
        return sdkVersion2;
    }

    @Override
    public final Object parse(JsonReader jsonReader) throws IOException {
        // Mode 4 uses one transform parser and every other mode uses the other.
        switch (mode) {
            case 4:
                return CrashlyticsReportJsonTransform.d(jsonReader);
            default:
        }
        return CrashlyticsReportJsonTransform.a(jsonReader);
    }

    @Override
    public final List processRegistrar(ComponentRegistrar obj) {
        return obj.getComponents();
    }

    /**
     * Removes the given element from the JSON array argument, dropping the first equal element if
     * there is one; the boolean result of remove is discarded.
     */
    @Override
    public final void accept(Object a, Object element) {
        ((com.google.gson.JsonArray)a).remove((com.google.gson.JsonElement)element);
    }

    @Override
    public final Object apply(Object t) {
        // Every mode rethrows the input as the cause of a lock-acquisition timeout, so nothing is
        // ever returned.
        throw new SynchronizationException("Timed out while trying to acquire the lock.", (Throwable) t);
    }

    @Override
    public final boolean test(Object t) {
        // Every mode takes the default branch and returns whether the event's service is active.
        switch (mode) {
            default:
                ColorDrawable tint = ArticleDetailsView.overlayTint;
                ServiceEventX event = (ServiceEventX) t;
                return event.service.active;
        }
    }

    @Override
    public final void f(ia.b_2 obj) {
        // Nothing to do.
    }
}
