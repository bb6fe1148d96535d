/*
 * ViewModel that only holds a sign-in manager, a service repository and reading history for other
 * code to read. The constructor rejects null for each one and does no other work.
 */
package app.config2;

import androidx.lifecycle.ViewModel;

import tp.Intrinsics;

import app.books.SignInManager;

import app.core.ServiceRepository;

import config.ReadingHistory;

public final class ConfigViewModel extends ViewModel {
    public final SignInManager clientConfigRepository;
    public final ServiceRepository serviceManager;
    public final ReadingHistory generalInfo;

    public ConfigViewModel(SignInManager clientConfigRepository, ServiceRepository serviceManager, ReadingHistory generalInfo) {
        Intrinsics.checkNotNullParameter(clientConfigRepository, "clientConfigRepository");
        Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
        Intrinsics.checkNotNullParameter(generalInfo, "generalInfo");
        this.clientConfigRepository = clientConfigRepository;
        this.serviceManager = serviceManager;
        this.generalInfo = generalInfo;
    }
}
