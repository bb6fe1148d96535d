/*
 * Requests onboarding progress twice, once passing the given string and once passing the service,
 * and combines the two replies with a CallbackDispatcher that receives this provider. The result
 * is then wrapped with an OnboardingMapper for the same service.
 */
package app.onboarding2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackDispatcher;

import is.Api;

import go.u_2;

import id.OnboardingMapper;
import id.OnboardingStatusSource;
import sync.ConflictPolicy;

import to.n_2;

import tp.Intrinsics;

/**
 * Проверка статуса онбординга на сервере
 */
public final class ServiceStatusProvider implements OnboardingStatusSource {

    public final ConflictPolicy strategy;

    public ServiceStatusProvider(ConflictPolicy status) {
        // The strategy must be non-null; it is stored for the provider's lifetime.
        Intrinsics.checkNotNullParameter(status, "strategy");
        this.strategy = status;
    }

    @Override // id.OnboardingStatusSource
    public final go.b_2 getStatus(String str, Service service) {
        u_2 zipped = u_2.H(Api.getOnboardingProgress$default(new Api(), null, str, 1), Api.getOnboardingProgress$default(new Api(), service, null, 2), new CallbackDispatcher(this, 6));
        OnboardingMapper mapper = new OnboardingMapper(service, 1);
        return new n_2<>(zipped, mapper);
    }
}
