/*
 * LiveData observer with two roles chosen by kind. Kind 0 copies the subscribed flag into the
 * auto-download switch. Any other kind recomputes the combined publications into a
 * MediatorLiveData whenever a source resource changes.
 */
package app.hub2;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.core.Resource;
import app.publications.hub.CombinedSearchViewModel;

import kotlin.jvm.internal.Ref;

public final class ObserverWrapper implements Observer {
    public final int kind;

    public final Object target;
    public final Object extra;

    public ObserverWrapper(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                Ref.BooleanRef booleanRef = (Ref.BooleanRef) this.target;
                SwitchCompat switchCompat = (SwitchCompat) this.extra;
                Boolean isSubscribed = (Boolean) obj;
                // The flag shared with SubscribeCheckListener is raised around setChecked. That
                // listener then ignores the resulting change and does not start a subscription
                // request.
                booleanRef.element = true;
                switchCompat.setChecked(isSubscribed.booleanValue());
                booleanRef.element = false;
                return;
            default:
                MutableLiveData mutableLiveData = (MediatorLiveData) this.target;
                CombinedSearchViewModel searchViewModel = (CombinedSearchViewModel) this.extra;
                // The resource value itself is unused, and every change triggers a full
                // recombination.
                Resource resource = (Resource) obj;
                mutableLiveData.setValue(searchViewModel.combinePublications());
                return;
        }
    }
}
