package app.config;

import android.sax.EndTextElementListener;

import mirovik.MirovikInfo;

import kotlin.jvm.internal.Intrinsics;

import library.IssueInfo;

/**
 * SAX end-of-text callback for three targets. Kind 0 sets downloadTrackEnable, kind 1 sets a
 * MirovikInfo summary, and any other kind appends to an IssueInfo's tag values.
 */
public final class BoolTextListener implements EndTextElementListener {
    public final int kind;
    public final Object target;

    public BoolTextListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.sax.EndTextElementListener
    public final void end(String body) {
        switch (this.kind) {
            case 0:
                KymAnalyticsConfig kymAnalyticsConfig = (KymAnalyticsConfig) this.target;
                Intrinsics.checkNotNullParameter(kymAnalyticsConfig, "$result");
                // parseBoolean is true only for "true" in any letter case. Any other text gives
                // false.
                kymAnalyticsConfig.downloadTrackEnable = Boolean.parseBoolean(body);
                return;
            case 1:
                ((MirovikInfo) this.target).mirovikName = body;
                return;
            default:
                ((IssueInfo) this.target).tags.values.add(body);
                return;
        }
    }
}
