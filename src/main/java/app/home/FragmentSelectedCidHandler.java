/*
 * Reacts to a result bundle carrying SELECTED_CID by closing the fragment's dialog router and then
 * opening that issue by cid through the page controller; a bundle without the cid does nothing.
 */
package app.home;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.evsanor.pressreader.android.core.RouterFragment;

public final class FragmentSelectedCidHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function2<String, Bundle, kotlin.Unit> {
    public final HomeFragment fragment;

    public FragmentSelectedCidHandler(HomeFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public final kotlin.Unit invoke(String o1, Bundle o2) {
        Bundle bundle;
        String str;
        bundle = o2;
        str = bundle.getString("SELECTED_CID");
        if (str != null) {
            RouterFragment routerFragment = fragment.getDialogRouter();
            if (routerFragment != null) {
                routerFragment.close();
            }
            // The router is looked up again after closing, so the open uses whatever router the
            // fragment reports at that point and is skipped if there is none.
            RouterFragment routerFragment2 = fragment.getDialogRouter();
            if (routerFragment2 != null) {
                // Date and last argument are null, so only the cid selects the issue.
                fragment.getPageController().openIssueByCidAndDate(routerFragment2, str, null, null);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
