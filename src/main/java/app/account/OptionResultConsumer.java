/*
 * Handles one value from a reactive stream in one of two ways chosen by kind. Kind 0 is the
 * failure path of OptionsViewModel.updateOption: it passes the error to mu.a_2.a.d and launches an
 * OptionSelectedEmitter coroutine with the option and value that failed. Other kinds take an
 * emitted Publication, store its enabled flag for the given service in the database and post a
 * PublicationChangedEvent.
 */
package app.account;

import com.evsanor.pressreader.android.core.Service;

import app.data.NewspaperDbAdapter;
import app.model.newspaper.Publication;
import app.bus.EventBus;
import app.events.PublicationChangedEvent;
import kotlin.jvm.internal.Intrinsics;
import app.catalog.PublicationsRepository;
import util.ViewModelExtensions;

public final class OptionResultConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final Object owner;
    public final Object extra;
    public final boolean enabled;

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                OptionsViewModel optionsViewModel = (OptionsViewModel) this.owner;
                OptionsViewModel.Option option = (OptionsViewModel.Option) this.extra;
                boolean enabled = this.enabled;
                Throwable error = (Throwable) obj;
                Intrinsics.checkNotNullParameter(optionsViewModel, "this$0");
                Intrinsics.checkNotNullParameter(option, "$option");
                mu.a_2.a.d(error);
                // The coroutine runs in the view model's scope with an empty extra context and
                // default start. The stored news and promo flags are left untouched on this path.
                kotlinx.coroutines.BuildersKt.launch(ViewModelExtensions.scopeOf(optionsViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new OptionSelectedEmitter(optionsViewModel, option, enabled, null));
                return;
            default:
                PublicationsRepository publicationsRepository = (PublicationsRepository) this.owner;
                Service service = (Service) this.extra;
                boolean publicationEnabled = this.enabled;
                Publication publication = (Publication) obj;
                Intrinsics.checkNotNullParameter(publicationsRepository, "this$0");
                // The row is updated by publication id before the event is posted.
                publicationsRepository.dbAdapter.updatePublication(publication.id, service, publicationEnabled);
                EventBus.instance.post(new PublicationChangedEvent(publication));
                return;
        }
    }

    public OptionResultConsumer(Object obj, Object obj2, boolean z, int kind) {
        this.kind = kind;
        this.owner = obj;
        this.extra = obj2;
        this.enabled = z;
    }
}
