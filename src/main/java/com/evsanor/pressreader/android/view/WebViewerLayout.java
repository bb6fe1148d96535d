package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout;
import com.evsanor.pressreader.android.oem.fragment.kym.KymWebLinkExtender;

import app.core.locator.AppContainer;
import app.model.newspaper.Publication;
import app.ui.NavSection;

/** The web page of an app section about one publication, such as the order page of a title. */
public class WebViewerLayout extends KyMWebViewerLayout {
    public WebViewerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** position: the publication's place in the list it was picked from. */
    public void loadPageContent(NavSection section, Publication publication, int position) {
        KymWebLinkExtender linkExtender = AppContainer.getInstance().linkExtender;
        String url = linkExtender != null ? linkExtender.pageUrl(section) : null;
        if (url == null) return;
        load(section, Uri.parse(url).buildUpon().appendQueryParameter("cid", publication.cid)
                .appendQueryParameter("position", String.valueOf(position)).build().toString());
    }
}
