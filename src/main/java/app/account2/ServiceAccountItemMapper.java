/*
 * Converts one service account into an AccountItem for display. The disabled, selected, icon,
 * title and avatar fields come from the service's state, from network reachability and from the
 * selectedService a caller sets beforehand. Selection is matched by id, so a different Service
 * object with the same id still counts as selected.
 */
package app.account2;

import kotlin.text.StringsKt;
import android.text.TextUtils;

import accounts.model.AccountItem;

import app.core.ServiceReachability;

import app.mapping.Mapper;

import config.Config;

import app.util.ErrorMapper;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;

public final class ServiceAccountItemMapper extends Mapper {
    public Service selectedService;

    public final ServiceReachability serviceReachability;

    public ServiceAccountItemMapper(ServiceReachability serviceReachability) {
        tp.i_2.f(serviceReachability, "serviceReachability");
        this.serviceReachability = serviceReachability;
    }

    @Override
    public final Object map(Object from) {
        Service accountService = (Service) from;
        tp.i_2.f(accountService, "from");
        // An enabled service still needs a reachable network; with no network, every row comes out
        // disabled.
        boolean disabled = accountService.disabled || !serviceReachability.isNetworkAvailable();
        // The service name is used as the icon only for authorized or disabled services; all
        // others get a null icon.
        String icon = accountService.isAuthorized() || accountService.disabled ? accountService.getName() : null;
        String title;
        // Anonymous services get a null title. Other services fall back from a non-empty
        // displayName to userName and then to an empty string, so a null title marks anonymity
        // alone.
        if (accountService.isAnonymous()) {
            title = null;
        } else {
            UserInfo userInfo = accountService.userInfo;
            title = userInfo != null
                    ? (!TextUtils.isEmpty(accountService.userInfo.displayName) ? accountService.userInfo.displayName : accountService.userName)
                    : accountService.userName;
            if (title == null) title = "";
        }
        boolean showAvatar = accountService.isAuthorized() || ErrorMapper.isNotEmpty(accountService.photoUrl);
        String avatarUrl = null;
        // Example: photoUrl a/p.png with density 2 gives a/p.png?width=80&height=80, and a URL
        // that already has a query joins with & instead. The int cast truncates, so density 1.5
        // gives 60. showAvatar can be true with a null photoUrl, which leaves avatarUrl null.
        if (showAvatar && accountService.photoUrl != null) {
            // Requested avatar size: 40 density-independent pixels
            String size = String.valueOf((int) (40 * Config.density));
            avatarUrl = accountService.photoUrl +
                    (accountService.photoUrl != null && StringsKt.contains(accountService.photoUrl, "?", false) ? '&' : '?') +
                    "width=" + size + "&height=" + size;
        }
        return new AccountItem(
                disabled,
                selectedService != null && selectedService.id == accountService.id,
                accountService,
                icon,
                title,
                showAvatar,
                avatarUrl
        );
    }
}
