package functions;

/** Combines the loaded plans, fields, sku details, premium info, bundles and thumbnail into one result. */
public interface SkuDataCombiner {
    Object combineSkuData(Object subscriptionPlans, Object registrationFieldDataSparseArray, Object loadedSkuDetails,
                          Object premiumInfo, Object bundles, Object thumbnailUrl);
}
