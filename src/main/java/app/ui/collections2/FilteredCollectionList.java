/*
 * Supplies the two predicates of a collection filter, using the state of a CollectionListDialog.
 */
package app.ui.collections2;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.view.model.UserInfo;

import zk.CollectionFilterBase;

import java.util.List;

public final class FilteredCollectionList extends CollectionFilterBase {
    public final CollectionListDialog collectionsDialog;

    public FilteredCollectionList(final CollectionListDialog dialog, final List data) {
        super(data);
        this.collectionsDialog = dialog;
    }

    @Override
    public final boolean accepts(final Collection collection) {
        final Collection initialCollection = collectionsDialog.initialCollection;
        // Only the dialog's initial collection is accepted, matched by key; with no initial
        // collection, nothing is accepted.
        return initialCollection != null && collection.key.equals(initialCollection.key);
    }

    @Override
    public final boolean matchesUser() {
        // An empty or null userKey matches any user; otherwise the service's user key must equal
        // it. Example: userKey u1 with service user u2, or with no user info, gives false.
        if (!TextUtils.isEmpty(collectionsDialog.userKey)) {
            final Service svc = collectionsDialog.service;
            final UserInfo userInfo = svc != null ? svc.userInfo : null;
            if (userInfo == null || !collectionsDialog.userKey.equals(userInfo.key)) {
                return false;
            }
        }
        return true;
    }
}
