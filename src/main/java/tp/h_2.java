package tp;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.core.Resource;
import kotlinx.coroutines.CoroutineScope;

/**
 * Small helpers the files call under one short name: AndroidX and RxJava hand-ons (viewModelScope,
 * the main-thread handler, adding a disposable to a bag, subscribing without callbacks) and the
 * app's checks on a Resource's state, where Stale is a reload in progress.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class h_2 {

    /** Set once the account prompt has been shown in this process. */
    public static boolean r;

    private static Handler mainHandler;

    private h_2() {
    }

    /** viewModelScope: the view model's coroutine scope, cancelled when it is cleared. */
    public static CoroutineScope T(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    /** The one Handler on the main looper. */
    public static synchronized Handler K() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /** addTo: puts the disposable into the bag. */
    public static void q0(io.a_2 bag, io.reactivex.disposables.Disposable disposable) {
        bag.b(disposable);
    }

    /** subscribe: runs the single, ignoring its value; an error goes to RxJavaPlugins. */
    public static io.reactivex.disposables.Disposable A0(go.u_2 single) {
        return single.B(lo.a_2.d, lo.a_2.e);
    }

    /** subscribe: runs the completable; an error goes to RxJavaPlugins. */
    public static io.reactivex.disposables.Disposable z0(go.b_2 completable) {
        return completable.s(lo.a_2.c, lo.a_2.e);
    }

    /** isLoading: a first load or a reload is in progress. */
    public static boolean e0(Resource resource) {
        return resource instanceof Resource.Loading || resource instanceof Resource.Stale;
    }

    /** Not asked yet: null or Loading, the state a load starts from (Stale marks one under way). */
    public static boolean i0(Resource resource) {
        return resource == null || resource instanceof Resource.Loading;
    }

    /** Done: null, Success or Failure, so nothing is pending. */
    public static boolean d0(Resource resource) {
        return !e0(resource);
    }

    /** isSuccess. */
    public static boolean c0(Resource resource) {
        return resource instanceof Resource.Success;
    }

    /** combine: the two resources' data as a Pair; Loading, then Stale, then Failure win over Success. */
    public static Resource o0(Resource first, Resource second) {
        if (first instanceof Resource.Loading || second instanceof Resource.Loading) {
            return new Resource.Loading<>();
        }
        kotlin.Pair data = new kotlin.Pair(first.getData(), second.getData());
        if (e0(first) || e0(second)) {
            return new Resource.Stale<>(data, false);
        }
        if (Z(first) || Z(second)) {
            return new Resource.Failure<>(I(first, second), J(first, second), data, false, 0);
        }
        return new Resource.Success<>(data, false);
    }

    /** isFailure. */
    public static boolean Z(Resource resource) {
        return resource instanceof Resource.Failure;
    }

    /** hasData: the resource carries data. */
    public static boolean U(Resource resource) {
        return resource != null && resource.getData() != null;
    }

    /** Nothing loaded yet: no resource, or the last load failed. */
    public static boolean g0(Resource resource) {
        return resource == null || resource instanceof Resource.Failure;
    }

    /** The resource's data, or null. */
    public static Object v(Resource resource) {
        return resource != null ? resource.getData() : null;
    }

    /** toStale: a reload in progress that keeps the resource's data. */
    public static Resource D0(Resource resource) {
        return new Resource.Stale(resource != null ? resource.getData() : null, false);
    }

    /** The message of the first of the two that failed ("" when neither did). */
    public static String I(Resource first, Resource second) {
        Resource.Failure failure = first instanceof Resource.Failure ? (Resource.Failure) first
                : second instanceof Resource.Failure ? (Resource.Failure) second : null;
        return failure != null ? failure.message : "";
    }

    /** Whether the first of the two that failed may be retried. */
    public static boolean J(Resource first, Resource second) {
        Resource.Failure failure = first instanceof Resource.Failure ? (Resource.Failure) first
                : second instanceof Resource.Failure ? (Resource.Failure) second : null;
        return failure != null && failure.retryable;
    }

    /** The network error dialog: retry runs onRetry; cancel, or dismissing it, runs onCancel. */
    public static void w0(android.app.Activity activity, kotlin.jvm.functions.Function0<?> onRetry, kotlin.jvm.functions.Function0<?> onCancel) {
        new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setMessage(au.com.pacificmags.digital.diabeticliving.R.string.error_network_error)
                .setPositiveButton(au.com.pacificmags.digital.diabeticliving.R.string.btn_retry, (dialog, which) -> onRetry.invoke())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> onCancel.invoke())
                .setOnCancelListener(dialog -> onCancel.invoke())
                .show();
    }

    /** Boxes an int, as Kotlin does where a nullable Int is wanted. */
    public static Integer C(int value) {
        return value;
    }
}
