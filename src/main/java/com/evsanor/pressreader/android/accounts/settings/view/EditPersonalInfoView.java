package com.evsanor.pressreader.android.accounts.settings.view;

import android.content.Context;

import account.UserProfileRepository;
import app.core.locator.AppContainer;
import com.evsanor.pressreader.android.accounts.registration.view.BaseUserInfoView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;

/** Edits the name, e-mail and consents of an account, starting from the details it was given. */
public class EditPersonalInfoView extends BaseUserInfoView {

    public EditPersonalInfoView(Context context, UserInfo userInfo) {
        super(context, null);
        if (userInfo != null) {
            fill(userInfo);
        }
    }

    /** The account to edit; -1 keeps the current one. */
    public void setService(long serviceId) {
        Service chosen = serviceId == -1L ? null : AppContainer.getInstance().getServiceManager().findById(serviceId);
        if (chosen != null) {
            service = chosen;
        }
    }

    /** Without given details the form is filled from the account. */
    public void setUserProfileRepository(UserProfileRepository repository) {
        if (email.getText().length() == 0) {
            bind(repository);
        }
    }

    @Override
    public void submit() {
        save(() -> {
            if (listener != null) {
                listener.onSave();
            }
        });
    }
}
