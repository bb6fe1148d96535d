package accounts.model;

/** An action row of the accounts list, such as "Sign in"; title is a string resource. */
public class AccountAction implements AccountListItem {
    public final int title;

    public AccountAction(int title) {
        this.title = title;
    }
}
