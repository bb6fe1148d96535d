package accountview;

/** Each get builds a new AccountViewModel. Only the factory itself is shared. */
public final class AccountViewModelFactory implements un.Factory<AccountViewModel> {

    @Override
    public AccountViewModel get() {
        return new AccountViewModel();
    }

    public static final class InstanceHolder {
        public static final AccountViewModelFactory INSTANCE = new AccountViewModelFactory();
    }
}
