package app.dispatch;

import app.viewmodel.BaseViewModel;

/** View model of an external sign-in; the provider's page to open goes out as an ExternalAuthEvent.OpenUrl effect. */
public abstract class ExternalAuthViewModel extends BaseViewModel {
}
