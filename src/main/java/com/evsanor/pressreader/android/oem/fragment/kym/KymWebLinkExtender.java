package com.evsanor.pressreader.android.oem.fragment.kym;

import android.content.Context;
import android.net.Uri;

import com.evsanor.pressreader.android.core.Service;

import app.auth2.ServiceAuthHelper;
import app.core.ServiceRepository;
import app.ui.NavSection;

/** Builds the addresses of the web pages shown inside the app, signed in as the app's user. */
public final class KymWebLinkExtender {
    public final Context context;
    public final ServiceAuthHelper authHelper;
    public final ServiceRepository serviceManager;

    public KymWebLinkExtender(Context context, ServiceAuthHelper authHelper, ServiceRepository serviceManager) {
        this.context = context;
        this.authHelper = authHelper;
        this.serviceManager = serviceManager;
    }

    /** The page for a section of the app, under the service's online address; null without a service. */
    public String pageUrl(NavSection section) {
        Service service = serviceManager.getFallbackService();
        String base = service == null ? null : service.onlineViewUrl != null ? service.onlineViewUrl : service.url;
        return base == null ? null : Uri.parse(base).buildUpon().appendPath(section.getValue()).build().toString();
    }

    /** The link with the user's token and the app's package added, so the page opens signed in. */
    public String extend(String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon().appendQueryParameter("app", context.getPackageName());
        String token = authHelper.getToken();
        if (token != null) builder.appendQueryParameter("token", token);
        return builder.build().toString();
    }
}
