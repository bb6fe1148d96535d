/*
 * Library screen view model that subscribes to the app-wide EventBus in its constructor and holds
 * StateSubject and LiveData values for loading, selection, sponsored books, items and book
 * opening. Catalog changes, sponsored updates and combined library/state events each go to a
 * dispatcher built with this view model and a fixed integer. Library events also pass through a
 * flat-mapping stream whose results reach ResultConsumer on the main thread. Every subscription
 * goes into the inherited disposables, so clearing the view model stops them all.
 */
package app.mylibrary;

import androidx.lifecycle.MutableLiveData;

import app.bookevents.LibraryEvent;
import app.bookevents.LibraryStateEvent;
import app.books.BookRepository;
import app.callables.LibraryCallables;
import app.callbacks.FlatMapFunctions;
import app.callbacks3.ResultConsumer;
import app.callbacks5.ChunkFunctions;
import app.library.LibraryItem;
import app.library.MyLibraryCatalog;
import app.core.RadioItem;
import app.dispatch.CallbackDispatcher;
import app.account.ConsumerDispatcher;
import app.bus.EventBus;
import app.functions.EventCombiner;
import app.library.BookOpener;
import app.libraryevents.SponsoredUpdateEvent;
import app.rxflowable.FlatMapFlowable;
import app.rxsubjects.StateSubject;

import books.BooksRepositoryConsumer;
import books.BooksRepositoryOwner;
import books.LibraryBooksRepositoryOwner;

import com.evsanor.pressreader.android.core.analytics.customprofiles.DispatchingCallback;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class MyLibraryViewModel extends BaseLibraryViewModel {

    public MyLibraryViewModel(
            BookOpener openBookHelper,
            BookRepository booksRepository,
            BooksRepositoryOwner deleteMyLibraryItemsUseCase,
            BooksRepositoryConsumer updateSponsoredBooksUseCase,
            LibraryBooksRepositoryOwner updateMyLibraryBookItemsCatalog,
            MyLibraryCatalog myLibraryCatalog) {

        this.booksRepository = booksRepository;
        this.myLibraryCatalog = myLibraryCatalog;
        new StateSubject<>();
        // This handler and the combineLatest one below are both ConsumerDispatcher instances built
        // with the same arguments, this and 15.
        disposables.add(EventBus.instance.observe(MyLibraryCatalog.ChangeEvent.class)
                .subscribe(new ConsumerDispatcher(this, 15)));
        disposables.add(EventBus.instance.observe(SponsoredUpdateEvent.class)
                .subscribe(new CallbackDispatcher(this, 20)));
        CompositeDisposable compositeDisposable = this.disposables;
        Flowable libraryEvents = EventBus.instance.observe(LibraryEvent.class);
        Flowable stateEvents = EventBus.instance.observe(LibraryStateEvent.class);
        EventCombiner combiner = EventCombiner.LATEST;
        // combineLatest emits only after both LibraryEvent and LibraryStateEvent have emitted
        // once, then on every later event from either, pairing it with the other's latest value
        // through EventCombiner.LATEST.
        compositeDisposable.add(Flowable.combineLatest(libraryEvents, stateEvents, combiner)
                .subscribe(new ConsumerDispatcher(this, 15)));
        Flowable refreshEvents = EventBus.instance.observe(LibraryEvent.class);
        FlatMapFunctions mapper = new FlatMapFunctions(this, 5);
        // Integer.MAX_VALUE is positive, so this check never throws.
        ObjectHelper.verifyPositive(Integer.MAX_VALUE, "maxConcurrency");
        // subscribeOn(io) makes the upstream subscription on an io thread, and observeOn hands
        // each result to ResultConsumer on the Android main thread.
        Disposable subscription = new FlatMapFlowable<>(refreshEvents, mapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer(this, 19));
        disposables.add(subscription);
    }

    public final BookRepository booksRepository;
    public final MyLibraryCatalog myLibraryCatalog;

    public final StateSubject<Boolean> loadingSubject = new StateSubject<>();
    public final StateSubject<Set<LibraryItem>> selectedItemsSubject = new StateSubject<>();

    public final StateSubject<List<RadioItem>> sponsoredBooksSubject = new StateSubject<>();
    /** The library's items, published after each load. */
    public final StateSubject<List<?>> itemsSubject = new StateSubject<>();

    public final MutableLiveData<LibraryItem> openBookEvent = new MutableLiveData<>();

    public final ArrayList pendingItems = new ArrayList<>();
    /**
     * LinkedHashSet drops repeated ids and keeps first-insertion order.
     */
    public final LinkedHashSet processedIds = new LinkedHashSet<>();

    /**
     * Nothing runs until someone subscribes: fromCallable defers the LibraryCallables work,
     * DispatchingCallback maps its result, and subscribeOn puts both on an io thread; with no
     * observeOn, subscribers also receive the result there.
     */
    public final Single<List<RadioItem>> loadLibraryItems() {
        return Single.fromCallable(new LibraryCallables(this, 6))
                .map(new DispatchingCallback(this, 11))
                .subscribeOn(Schedulers.io());
    }
}
