package actions;

/** Actions of the accounts screen. */
public final class AccountActions {
    private AccountActions() {
    }

    /** Told about account actions by the accounts screen. */
    public interface AccountsListener {
    }
}
