/*
 * Coroutine body that AccountsViewModel launches on the IO dispatcher for OpenSettingsEvent. It
 * shows a loading effect, deauthorizes currentService, asks for a default service if no fallback
 * remains, calls checkAuthorization, and then hides the loading effect. It never suspends, so one
 * invokeSuspend call runs it to the end. An Exception is logged and swallowed; any other Throwable
 * still clears the loading effect before it is rethrown.
 */
package accounts;

import com.evsanor.pressreader.android.core.Service;

import config.Config;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import timber.log.Timber;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.evsanor.pressreader.android.accounts.settings.fragment.list.AccountsViewModel$deauthorizeAccountConfirm$1", f = "AccountsViewModel.kt", l = {}, m = "invokeSuspend")
public final class DeauthorizeAccountCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // View model whose state and currentService the body reads and updates.
    public final AccountsViewModel viewModel;

    public DeauthorizeAccountCoroutine(AccountsViewModel accountsViewModel, Continuation<? super DeauthorizeAccountCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = accountsViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DeauthorizeAccountCoroutine(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Config.throwOnFailure(obj);
        try {
            try {
                this.viewModel.setState(new MenuEvent.LoadingEffect(true));
                AccountsViewModel accountsViewModel = this.viewModel;
                Service service = accountsViewModel.currentService;
                // With no selected service, the loading effect is shown and hidden with nothing
                // done in between.
                if (service != null) {
                    // As in AccountActionRunnable kind 0, the flag is true for a non-primary
                    // service; unlike that path, analytics is not re-enabled here.
                    accountsViewModel.deviceAuthorizationManager.deauthorize(service, !service.primary);
                    if (accountsViewModel.getProfileManager().getFallbackService() == null) {
                        accountsViewModel.deviceAuthorizationManager.getDefaultService();
                    }
                    accountsViewModel.checkAuthorization();
                }
            } catch (Exception e) {
                Timber.Forest.d(e);
            }
        } catch (Throwable th) {
            this.viewModel.setState(new MenuEvent.LoadingEffect(false));
            throw th;
        }
        this.viewModel.setState(new MenuEvent.LoadingEffect(false));
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A fresh instance is created per call and run with Unit as its resume value.
        DeauthorizeAccountCoroutine coroutine = (DeauthorizeAccountCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
}
