/*
 * Folds four Resource states into one for the source section. Failures are checked first, in the
 * order profile, purchases, bundles, status. Any Loading state is checked next. Only then are the
 * four data values packed into a Quadruple. A Success is built only when no input is a Failure or
 * Loading.
 */
package functions;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.List;

import app.bundles.SubscriptionStatus;
import app.core.Resource;
import io.reactivex.functions.Function4;
import com.android.billingclient.api.Purchase;
import social.Profile;
import tuples.Quadruple;

/**
 * Joins the four states an article's source section shows: a failure of any one is the result,
 * all four loaded give their data together, anything else is still loading.
 */
public final class SourceStateCombiner implements Function4<Resource<Profile>, Resource<List<Purchase>>, Resource<List<Bundle>>,
        Resource<SubscriptionStatus>, Resource<Quadruple<Profile, List<Purchase>, List<Bundle>, SubscriptionStatus>>> {
    public static final SourceStateCombiner INSTANCE = new SourceStateCombiner();

    @Override
    public Resource<Quadruple<Profile, List<Purchase>, List<Bundle>, SubscriptionStatus>> apply(Resource<Profile> profile,
            Resource<List<Purchase>> purchases, Resource<List<Bundle>> bundles, Resource<SubscriptionStatus> status) {
        // When several inputs fail, the first one in this order decides the message and retry
        // flag. A failed purchases state and a failed status state report the purchases failure.
        for (Resource<?> state : new Resource<?>[]{profile, purchases, bundles, status}) {
            if (state instanceof Resource.Failure) {
                Resource.Failure<?> failure = (Resource.Failure<?>) state;
                return new Resource.Failure<>(failure.message, failure.retryable, null, false, 0);
            }
        }
        // This check runs after the failure loop, so a failure wins over loading. A loading
        // profile with failed bundles still yields a Failure.
        if (profile instanceof Resource.Loading || purchases instanceof Resource.Loading
                || bundles instanceof Resource.Loading || status instanceof Resource.Loading) {
            return new Resource.Loading<>();
        }
        return new Resource.Success<>(new Quadruple<>(profile.getData(), purchases.getData(), bundles.getData(), status.getData()), false);
    }
}
