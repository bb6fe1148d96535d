/*
 * Routes several unrelated dialog button actions through one listener: the constructor stores two
 * untyped objects and a type, and onClick casts them according to that type before acting. Types 0
 * and 6 use a shared Ref flag, so only the first click acts; the other types act on every click.
 * The paths cover an order failure, continuing with fetched issues, opening authorization, opening
 * a link externally, gathering logs, choosing a service and closing the order screen.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import app.actions.OrderFragment;
import app.actions2.ActionConsumer;
import app.auth.DeviceAuthorizer;
import databinding.SettingsBinding;
import app.dispatch.ContextCallbacks;
import app.flow.ui.BaseController;
import logging.Logger;
import app.logs.LogCollector;
import app.navigation2.AppNavigator;
import app.settings4.SelectServiceTask;
import app.settings4.SettingsFragment;
import app.settings4.SettingsViewModel;
import app.web.WebContentView;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.analytics.customprofiles.JsonResponseMapper;

public final class ClickHandler implements DialogInterface.OnClickListener {

    public final Object first;

    public final Object second;

    /**
     * Decides what first and second hold: 0 OrderHelper and Ref, 1 OrderHelper and
     * GetIssuesResponse, 2 DeviceAuthorizer and Bundle, 3 PageClient and URL string, 4 Context and
     * a disposables holder, 5 String[] options and SettingsFragment, any other value OrderFragment
     * and Ref. Mismatched objects fail with ClassCastException on click.
     */
    public final int type;

    public ClickHandler(Object first, Object second, int type) {

        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        switch (this.type) {
            case 0:
                {
                    OrderHelper presenter = (OrderHelper) this.first;
                    Ref flag = (Ref) this.second;
                    if (!(Boolean) flag.value) {
                        flag.value = Boolean.TRUE;
                        dialogInterface.dismiss();
                        presenter.inProgress = false;
                        presenter.notifyResult(false);
                    }
                    return;
                }
            case 1:
                {
                    OrderHelper presenter = (OrderHelper) this.first;
                    GetIssuesResponse issues = (GetIssuesResponse) this.second;
                    // There is no flag here, so each click dismisses the dialog and hands the
                    // stored issues to continueWithIssues.
                    dialogInterface.dismiss();
                    presenter.continueWithIssues(issues);
                    return;
                }
            case 2:
                {
                    DeviceAuthorizer authorizer = (DeviceAuthorizer) this.first;
                    Bundle bundle = (Bundle) this.second;
                    // The router is looked up from the authorizer's context at click time, and the
                    // dialog is dismissed only after openAuthorization returns, so a throw there
                    // leaves it showing.
                    authorizer.settingsStore.openAuthorization(AppNavigator.findRouter(authorizer.context), bundle, true);
                    dialogInterface.dismiss();
                    return;
                }
            case 3:
                {
                    WebContentView.PageClient client = (WebContentView.PageClient) this.first;
                    String url = (String) this.second;
                    dialogInterface.dismiss();
                    // The dialog is already gone; if parsing or startActivity throws, for example
                    // when no app handles the URL, the exception is only logged.
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        client.this$0.context.startActivity(intent);
                    } catch (Exception e) {
                        Logger.log(e);
                    }
                    return;
                }
            case 4:
                {
                    Context context = (Context) this.first;
                    io.a_2 disposables = (io.a_2) this.second;
                    // The toast shows at once, before any logs are collected. The chain maps
                    // LogCollector's output with JsonResponseMapper.FILE_TOKEN_REQUEST and calls
                    // ContextCallbacks kind 8 on success and ActionConsumer kind 17 on error.
                    Toast.makeText(context, context.getResources().getString(R.string.gathering_logs), Toast.LENGTH_LONG).show();
                    go.u_2 logsSingle = (go.u_2) io.reactivex.plugins.RxJavaPlugins.onAssembly(new to.o_2<>(LogCollector.INSTANCE));
                    go.u_2 mappedSingle = new to.m_2<>(logsSingle, JsonResponseMapper.FILE_TOKEN_REQUEST).D(cp.a_2.c).u(ho.a_2.a());
                    ContextCallbacks onSuccess = new ContextCallbacks(context, 8);
                    ActionConsumer onError = new ActionConsumer(context, 17);
                    no.g_2 observer = new no.g_2<>(onSuccess, onError);
                    mappedSingle.d(observer);
                    // A null disposables is accepted; the observer is then subscribed and not
                    // passed on.
                    if (disposables != null) {
                        disposables.b(observer);
                    }
                    dialogInterface.dismiss();
                    return;
                }
            case 5:
                {
                    String[] options = (String[]) this.first;
                    SettingsFragment fragment = (SettingsFragment) this.second;
                    // i is the index of the tapped row, so options must match the list shown;
                    // tapping the third row picks options[2].
                    String serviceName = options[i];
                    SettingsViewModel viewModel = fragment.getViewModel();
                    // SelectServiceTask runs in the view model's scope on the IO dispatcher, while
                    // the row description is updated right away without waiting for it.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new SelectServiceTask(viewModel, serviceName, null));
                    fragment.getBinding().content.serviceItem.setDescription(serviceName);
                    dialogInterface.dismiss();
                    return;
                }
            default:
                {
                    // Reached for type 6 and for any unknown type, so first must be an
                    // OrderFragment here; on the first click it closes the screen with result 0
                    // and no data.
                    Ref flag = (Ref) this.second;
                    BaseController controller = (OrderFragment) this.first;
                    Object value = flag.value;
                    if (!(Boolean) value) {
                        flag.value = Boolean.TRUE;
                        dialogInterface.dismiss();
                        controller.finishWithResult(0, null);
                    }
                    return;
                }
        }
    }

    /**
     * Shorthand for type 6, the close-order-screen path.
     */
    public ClickHandler(Ref flag, OrderFragment fragment) {

        this.type = 6;
        this.second = flag;
        this.first = fragment;
    }
}
