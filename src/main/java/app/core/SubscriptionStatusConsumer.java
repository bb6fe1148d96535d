/*
 * Handles two kinds of emissions for an OrderHelper, chosen by mode. Mode 0 takes a Boolean and,
 * based on the stored account status, either refreshes at once or first shows a trial-credits
 * dialog, an inactive-subscription message, page or dialog, or a server error dialog with retry;
 * every dialog button uses AccountDialogPositiveListener. Any other mode runs on an issues
 * response: when newspaperInfo is set, it makes sure a service is selected and may post a
 * ServiceChangedEvent.
 */
package app.core;

import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import app.core.locator.AppContainer;
import app.model.newspaper.Publication;

import au.com.pacificmags.digital.diabeticliving.R;

import app.bus.EventBus;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;

import app.events.ServiceChangedEvent;

import io.reactivex.functions.Consumer;

import mirovik.Mirovik;

import app.util.ValueHolder;

import java.util.ArrayList;

public final class SubscriptionStatusConsumer implements Consumer {
    public final int mode;
    public final OrderHelper helper;

    @Override
    public final void accept(Object o) {
        switch (mode) {
            case 0: {
                OrderHelper helper = this.helper;
                // The item must be a non-null Boolean, since it is unboxed in the test below.
                Boolean skipCheck = (Boolean) o;
                AccountStatus status = helper.state.accountStatus;
                Mirovik mirovik = helper.features.currentState;
                // The same holder is passed to every button listener created in this call.
                ValueHolder<Boolean> handled = new ValueHolder<>(Boolean.FALSE);
                // A missing status or service leads to the server error dialog with retry at the
                // end.
                if (status != null && helper.state.service != null) {
                    // True skips every account check and refreshes directly.
                    if (skipCheck) {
                        helper.refresh();
                    } else if (status.remainingCredits > 0 && status.trial && !status.isUnlimited()
                            && !mirovik.isSponsored() && helper.accessConfig.account.showCreditsDialog) {
                        // Trial account: show the remaining credits before loading
                        String message = helper.activity.getString(R.string.subscription_plan) + "\t\t"
                                + helper.activity.getString(R.string.trial_subscription) + "\n\n"
                                + helper.activity.getString(R.string.remaining_credits) + "\t\t"
                                + helper.activity.getString(R.string.remaining_credits_format, Integer.valueOf(status.remainingCredits));
                        // The credits dialog needs remaining credits, a non-unlimited trial, a
                        // non-sponsored state and the config flag. Example: with 3 credits the
                        // message is plan label, two tabs, trial label, a blank line, then the
                        // credits label, two tabs and the format resource filled with 3.
                        if (!helper.activity.isFinishing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(helper.activity);
                            String title = helper.activity.getString(R.string.account_status);
                            builder.setTitle(title);
                            builder.setMessage(message);
                            // Cancelable, so the user can dismiss it without pressing either
                            // button.
                            builder.setCancelable(true);
                            // Confirm gets the mode-0 listener and Cancel gets the mode-1 one.
                            builder.setPositiveButton(helper.activity.getString(R.string.btn_confirm),
                                    new AccountDialogPositiveListener(helper, handled, 0));
                            builder.setNegativeButton(helper.activity.getString(R.string.btn_cancel),
                                    new AccountDialogPositiveListener(helper, handled, 1));
                            builder.show();
                        }
                    } else if (!status.isActive() && !status.trial && !helper.state.service.hasFreeAccess()) {
                        // Inactive subscription
                        if (!helper.activity.isFinishing()) {
                            // A server-supplied status message takes priority over the configured
                            // inactive URL and the built-in dialog.
                            if (!TextUtils.isEmpty(status.statusMessage)) {
                                helper.showStatusMessage(status.statusMessage);
                            } else {
                                // inactiveUrl must be non-null; an empty string selects the
                                // built-in dialog.
                                String url = helper.accessConfig.subscriptions.inactiveUrl;
                                if (!url.isEmpty()) {
                                    AppContainer.get().getRouter().launchExternalWebViewer(helper.activity, url);
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(helper.activity);
                                    String title = helper.activity.getString(R.string.account_status);
                                    builder.setTitle(title);
                                    String text = helper.activity.getString(R.string.dlg_inactive_subscription);
                                    builder.setMessage(text);
                                    // The single OK button uses the mode-1 listener, as Cancel
                                    // does in the other dialogs.
                                    builder.setPositiveButton(helper.activity.getString(R.string.btn_ok),
                                            new AccountDialogPositiveListener(helper, handled, 1));
                                    builder.show();
                                }
                            }
                        }
                    } else {
                        // Active accounts, trials that skip the credits prompt and services with
                        // free access all refresh directly.
                        helper.refresh();
                    }
                } else if (!helper.activity.isFinishing()) {
                    // Shown when status or service is missing; Retry reuses the mode-0 listener
                    // and Cancel the mode-1 one.
                    AlertDialog.Builder builder = new AlertDialog.Builder(helper.activity);
                    builder.setTitle(R.string.error_dialog_title);
                    builder.setMessage(R.string.error_contacting_server);
                    builder.setPositiveButton(R.string.btn_retry, new AccountDialogPositiveListener(helper, handled, 0));
                    builder.setNegativeButton(R.string.btn_cancel, new AccountDialogPositiveListener(helper, handled, 1));
                    builder.show();
                }
                return;
            }
            default: {
                OrderHelper helper = this.helper;
                GetIssuesResponse response = (GetIssuesResponse) o;
                // Nothing happens in this mode unless newspaperInfo is set.
                if (helper.newspaperInfo != null) {
                    OrderHelper.OrderState state = helper.state;
                    // With no service yet, one is selected for the publication in state.cid, which
                    // findPublication must return: its only service when it has exactly one,
                    // otherwise null, passed with an empty list and the shared state.
                    if (state.service == null) {
                        Publication publication = helper.library.findPublication(null, state.cid);
                        OrderHelper.selectService(publication,
                                ((ArrayList) publication.getServices()).size() == 1
                                        ? (Service) ((ArrayList) publication.getServices()).get(0) : null,
                                new ArrayList<>(), helper.state);
                    }
                    Service service = android.support.v4.media.session.d_2.d();
                    // Account statuses are keyed by service; a missing entry or null data skips
                    // the event.
                    Resource<AccountStatus> resource = helper.accountStatuses.get(service);
                    if (resource != null) {
                        AccountStatus status = resource.getData();
                        if (status != null) {
                            String serviceName = status.serviceName;
                            // The event is posted only when the status's service name matches the
                            // newspaper's, and it carries helper.state.service.
                            if (serviceName != null && serviceName.equals(helper.newspaperInfo.serviceName)) {
                                EventBus.instance.post(new ServiceChangedEvent(helper.state.service));
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    public SubscriptionStatusConsumer(OrderHelper helper, int mode) {
        this.mode = mode;
        this.helper = helper;
    }
}
