package accounts.model;

import au.com.pacificmags.digital.diabeticliving.R;

/** The "add account" row at the end of the accounts list, shown like the other action rows. */
public class AddAccountItem extends AccountAction {
    public AddAccountItem() {
        super(R.string.add_account);
    }
}
