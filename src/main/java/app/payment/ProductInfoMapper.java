/*
 * Maps a value in one of two ways, chosen by kind, which each constructor fixes. Kind 0 returns
 * its PremiumProductInfo input unchanged after possibly appending a placeholder IapProduct for its
 * premiumProductId to the held GetIssuesResponse. Kind 1 turns a Long id into a Collection
 * carrying the held name and public flag. The fields flag and source serve both modes and mean
 * different things in each.
 */
package app.payment;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.iap.IapProduct;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.List;

import store.products.PremiumProductInfo;

public final class ProductInfoMapper implements io.reactivex.functions.Function {
    /**
     * Holds the GetIssuesResponse for kind 0 and the collection name for kind 1.
     */
    public final Object flag;
    public final boolean source;
    public final int kind;

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                boolean skipInsert = this.source;
                GetIssuesResponse getIssuesResponse = (GetIssuesResponse) this.flag;
                PremiumProductInfo premiumProductInfo = (PremiumProductInfo) obj;
                tp.i_2.f(getIssuesResponse, "$getIssuesResponse");
                tp.i_2.f(premiumProductInfo, "premiumProductInfo");
                // When skipInsert is true, the response is left untouched and the input is
                // returned as is.
                if (!skipInsert) {
                    List<IapProduct> iapProducts = getIssuesResponse.iapProducts;
                    tp.i_2.e(iapProducts, "getIssuesResponse.iapProducts");
                    boolean found = false;
                    for (IapProduct product : iapProducts) {
                        if (tp.i_2.a(product.productId, premiumProductInfo.premiumProductId)) {
                            found = true;
                            break;
                        }
                    }
                    // adds a placeholder product for the premium id when the response lacks it
                    if (!found && a3.d_2.q0(premiumProductInfo.premiumProductId)) {
                        getIssuesResponse.iapProducts.add(new IapProduct("", premiumProductInfo.premiumProductId, false, false, false, "", ""));
                    }
                }
                return premiumProductInfo;
            // Reached for kind 1, the only other value a constructor sets.
            default:
                String name = (String) this.flag;
                boolean isPublic = this.source;
                Long l = (Long) obj;
                Collection collection = new Collection();
                // For example, 42L becomes the id "42"; String.valueOf on a null Long gives
                // "null".
                collection.id = String.valueOf(l);
                collection.name = name;
                collection.isPublic = isPublic;
                collection.type = 2;
                return collection;
        }
    }

    public ProductInfoMapper(String name, boolean isPublic) {
        this.kind = 1;
        this.flag = name;
        this.source = isPublic;
    }

    public ProductInfoMapper(boolean skipInsert, GetIssuesResponse getIssuesResponse) {
        this.kind = 0;
        this.source = skipInsert;
        this.flag = getIssuesResponse;
    }
}
