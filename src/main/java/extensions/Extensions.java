package extensions;

import android.graphics.Bitmap;

import com.android.billingclient.api.Purchase;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.Collection;
import java.util.List;

import app.bundles.SubscriptionStatus;
import app.core.Resource;

/** State checks and small helpers of the article details view. */
public final class Extensions {
    private Extensions() {
    }

    public static boolean isSuccess(Resource<?> resource) {
        return resource instanceof Resource.Success;
    }

    public static boolean isLoading(Resource<?> resource) {
        return resource instanceof Resource.Loading;
    }

    public static boolean isError(Resource<?> resource) {
        return resource instanceof Resource.Failure;
    }

    /** Nothing loaded yet, only a stale copy, or a failed load. */
    public static boolean needsRefresh(Resource<?> resource) {
        return resource == null || resource instanceof Resource.Stale || resource instanceof Resource.Failure;
    }

    public static boolean hasSubscription(SubscriptionStatus status) {
        return status == SubscriptionStatus.Active;
    }

    /** Paid for: active, or cancelled or not renewed while the paid period still runs. */
    public static boolean hasPaidAccess(SubscriptionStatus status) {
        return status == SubscriptionStatus.Active || status == SubscriptionStatus.Canceled
                || status == SubscriptionStatus.StoppedByAutoRenew;
    }

    /** The bitmap shrunk to fit maxWidth x maxHeight, keeping its aspect ratio; a smaller one is returned as is. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min(maxWidth * 1f / bitmap.getWidth(), maxHeight * 1f / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * Whether a bought bundle covers one of the cids; defaultValue when there are no purchases,
     * bundles or cids to match.
     */
    public static boolean containsSharedBundle(List<Purchase> purchases, Collection<String> cids, boolean defaultValue, List<Bundle> bundles) {
        if (purchases == null || purchases.isEmpty() || bundles == null || bundles.isEmpty() || cids == null) {
            return defaultValue;
        }
        for (Bundle bundle : bundles) {
            boolean bought = false;
            for (Purchase purchase : purchases) {
                bought |= purchase.getSkus().contains(bundle.productId);
            }
            if (!bought) {
                continue;
            }
            for (String cid : cids) {
                if (bundle.items.contains(cid) || bundle.items.contains(Bundle.ALL_CIDS)) {
                    return true;
                }
            }
        }
        return false;
    }
}
