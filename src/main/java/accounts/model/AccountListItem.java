package accounts.model;

/** A row of the accounts list: an account, or an action such as signing in or adding an account. */
public interface AccountListItem {
}
