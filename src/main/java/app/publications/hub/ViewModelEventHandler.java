/*
 * Serves a PublicationsHubViewModel as both an Rx Consumer and a Function, with kind choosing the
 * branch in each. As a consumer, kind 0 reloads, kind 1 clears the books repository and then
 * reloads, and other kinds set hubState to Loading. As a function, kind 0 returns what E() gives
 * on the books availability check. Other kinds wrap the given Service in a MultiCallback and
 * return a Completable created from it.
 */
package app.publications.hub;

import app.article.actions.MultiCallback;
import app.core.Resource;
import com.evsanor.pressreader.android.core.Service;

public final class ViewModelEventHandler implements io.reactivex.functions.Consumer, io.reactivex.functions.Function {
    public final int kind;
    public final PublicationsHubViewModel owner;

    public ViewModelEventHandler(PublicationsHubViewModel publicationsHubViewModel, int n) {
        this.kind = n;
        this.owner = publicationsHubViewModel;
    }

    @Override
    public void accept(Object o) {
        switch (kind) {
            case 0: {
                owner.reload();
                return;
            }
            case 1: {
                owner.booksRepository.clear();
                owner.reload();
                return;
            }
            default: {
                owner.hubState.setValue(new Resource.Loading<>());
                return;
            }
        }
    }

    @Override
    public Object apply(Object o) {
        switch (kind) {
            case 0: {
                return owner.booksRepository.checkAvailability().E();
            }
            default: {
                Service service = (Service) o;
                MultiCallback callback = new MultiCallback(owner, service, 4);
                return io.reactivex.Completable.create(callback).subscribeOn(cp.a_2.c);
            }
        }
    }
}
