/*
 * Steps in building the OrderHelper's state while account details load; both modes write into the
 * shared helper.state object and pass that same object on.
 */
package app.core;

import app.model.newspaper.ResponseMapper;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;


import library.LibraryProfile;


/**
 * mode 0 maps an AccountStatus into a io.reactivex.Single of the state. Any other mode stores a
 * LibraryProfile.Data and returns the state.
 */
public final class SubscriptionMapper implements io.reactivex.functions.Function {
    public final int mode;
    public final OrderHelper helper;

    @Override
    public final Object apply(Object o) {
        switch (mode) {
            case 0: {
                OrderHelper helper = this.helper;
                AccountStatus status = (AccountStatus) o;
                OrderHelper.OrderState state = helper.state;
                state.accountStatus = status;
                // Without a signed-in, non-guest service the state is emitted as is, with no
                // profile request.
                io.reactivex.Single result = io.reactivex.Single.just(state);
                Service service = helper.state.service;
                // Signed-in users also need their library profile
                if (service != null && service.authorized && !service.guest) {
                    ApiRequest request = new ApiRequest(service, "user/library/profile");
                    request.authenticated = true;
                    io.reactivex.Single response = request.execute();
                    ResponseMapper mapper = ResponseMapper.INSTANCE;
                    // Through onErrorReturnItem, any error up to this point becomes an empty
                    // LibraryProfile.Data, so a failed profile request does not fail the chain.
                    io.reactivex.Single profile = new to.r<>(response, mapper).onErrorReturnItem(new LibraryProfile.Data());
                    // Mode 1 runs the default branch below, storing the profile on the shared
                    // state and returning that state.
                    SubscriptionMapper profileMapper = new SubscriptionMapper(helper, 1);
                    result = new to.r<>(profile, profileMapper);
                }
                return result;
            }
            default: {
                OrderHelper helper = this.helper;
                LibraryProfile.Data profile = (LibraryProfile.Data) o;
                OrderHelper.OrderState state = helper.state;
                state.libraryProfile = profile;
                return state;
            }
        }
    }

    public SubscriptionMapper(OrderHelper helper, int mode) {
        this.mode = mode;
        this.helper = helper;
    }
}
