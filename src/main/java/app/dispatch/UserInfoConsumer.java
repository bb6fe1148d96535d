package app.dispatch;

import android.text.TextUtils;

import com.evsanor.pressreader.android.view.model.UserInfo;

/** The account's user info arrived: it goes into the state, and the e-mail settings show when the account has an e-mail. */
public final class UserInfoConsumer implements io.reactivex.functions.Consumer<UserInfo> {
    public final AccountViewModel viewModel;
    public final int kind;

    public UserInfoConsumer(AccountViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(UserInfo info) {
        AccountState current = (AccountState) viewModel.state.getValue();
        // Mask: every parameter but isEmailBlockVisible (10) and userInfo (15) keeps its value.
        viewModel.mutableState.setValue(AccountState.copy(current, false, null, false, false, false, false, false, false, false, false,
                !TextUtils.isEmpty(info.email), null, null, null, info, null, null, null, 0x7FFFF & ~(1 << 10) & ~(1 << 15)));
    }
}
