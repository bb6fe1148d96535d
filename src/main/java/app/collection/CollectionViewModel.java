/*
 * Loads a collection for searchTerm and publishes progress through three LiveData values for
 * articles, name and items, all set to Loading at construction. loadCollection starts the request
 * only while nameState is still Loading, marks it Stale, and subscribes an observer whose success
 * and error callbacks receive this view model. That observer goes into disposables, which
 * onCleared calls d() on. onNewspapersLoaded and onNewspapersFailed turn a newspaper lookup into
 * articlesState, and dataService supplies the NewspaperDbAdapter lazily on first access.
 */
package app.collection;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.account.ConsumerDispatcher;
import lk.CollectionList;
import app.core.Resource;
import app.core.ResourceReader;
import is.Api;
import app.core.locator.AppContainer;
import app.dispatch2.DispatchingCallback;
import app.data.NewspaperDbAdapter;
import app.model.newspaper.Publication;
import app.util.ErrorMapper;

import java.util.List;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import kotlin.jvm.functions.Function0;

import tp.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CollectionViewModel extends ViewModel {
  public final ResourceReader resourcesManager;
  public final io.a_2 disposables;
  public String searchTerm;
  public final kotlin.Lazy<NewspaperDbAdapter> dataService;
  public final MutableLiveData<Resource<Publication>> articlesState;
  public final MutableLiveData<Resource<String>> nameState;
  public final MutableLiveData<Resource<CollectionList>> itemsState;
  public Collection collection;
  public String cid;

  public CollectionViewModel(ResourceReader resourcesManager) {
    super();
    Intrinsics.f(resourcesManager, "resourcesManager");
    this.resourcesManager = resourcesManager;
    this.disposables = new io.a_2();
    this.dataService = kotlin.LazyKt.lazy(ApiServiceProvider.INSTANCE);
    this.articlesState = new MutableLiveData<>();
    this.nameState = new MutableLiveData<>();
    this.itemsState = new MutableLiveData<>();
    this.articlesState.setValue(new Resource.Loading<>());
    this.nameState.setValue(new Resource.Loading<>());
    this.itemsState.setValue(new Resource.Loading<>());
  }

  /**
   * Reads the current session on every call, so a change in subscription is seen without reloading
   * anything here.
   */
  public final boolean isSubscribed() {
    return AppContainer.getInstance().getSession().authorization.isSubscribed;
  }

  public final void loadCollection() {
    final Service service = android.support.v4.media.session.d_2.d();
    // only the first request while still loading starts a fetch
    if (service != null && this.nameState.getValue() instanceof Resource.Loading) {
      // Leaving Loading right away is what makes a second call, made before the response arrives,
      // do nothing.
      this.nameState.setValue(new Resource.Stale<>(null, 3));
      io.a_2 disposables = this.disposables;
      String term = this.searchTerm;
      // A null searchTerm is sent as an empty string.
      if (term == null) {
        term = "";
      }

      go.u_2 request = Api.getCollection(service, term).D(cp.a_2.c).u(ho.a_2.a());
      final DispatchingCallback onSuccess = new DispatchingCallback(this, service, 5);
      final ConsumerDispatcher onError = new ConsumerDispatcher(this, 18);
      final no.g_2 observer = new no.g_2<>(onSuccess, onError);
      request.d(observer);
      // Keeping the observer in disposables lets onCleared reach it when the view model ends.
      disposables.b(observer);

    }
  }

  /** The first newspaper found for the cid becomes the articles' state; none found is a failure. */
  public final void onNewspapersLoaded(List<Publication> newspapers) {
    // A null list and an empty list both give a Failure with an empty message; newspapers past the
    // first are ignored.
    this.articlesState.setValue(newspapers != null && !newspapers.isEmpty()
        ? new Resource.Success<>(newspapers.get(0), false) : new Resource.Failure<>("", false, null, false, 28));
  }

  public final void onNewspapersFailed(Throwable error) {
    this.articlesState.setValue(ErrorMapper.toErrorResource(error, AppContainer.getInstance().context));
  }

  @Override
  public final void onCleared() {
    this.disposables.d();
  }

  /**
   * Zero-argument function returning AppContainer's NewspaperDbAdapter; its single INSTANCE is
   * passed to lazy, so the adapter is looked up only when dataService is first read.
   */
  public static final class ApiServiceProvider extends Lambda implements Function0 {
    public static final ApiServiceProvider INSTANCE;

    public ApiServiceProvider() {
      super(0);
    }

    @Override
    public final Object invoke() {
      return AppContainer.getInstance().getNewspaperDbAdapter();
    }

    static {
      ApiServiceProvider provider = new ApiServiceProvider();
      INSTANCE = provider;
    }
  }

}
