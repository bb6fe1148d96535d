/*
 * Turns a list of services into the rows of an account list: one row per service from the
 * ServiceAccountItemMapper, followed by optional add-account and sign-in rows. Callers set the
 * public flags and selectedService before calling buildItems or map. Each build copies
 * selectedService into the item mapper.
 */
package app.account2;

import au.com.pacificmags.digital.diabeticliving.R;

import accounts.model.AccountAction;
import accounts.model.AccountListItem;
import accounts.model.AddAccountItem;

import app.mapping.Mapper;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

public final class AccountListMapper extends Mapper {
    public boolean showAddAccount;
    public boolean showSignIn;
    public boolean useAddAccountLabel;
    public Service selectedService;
    public final ServiceAccountItemMapper accountItemMapper;

    public AccountListMapper(ServiceAccountItemMapper accountItemPmMapper) {
        tp.i_2.f(accountItemPmMapper, "accountItemPmMapper");
        this.accountItemMapper = accountItemPmMapper;
    }

    /**
     * Service rows come first, then an AddAccountItem if showAddAccount is set, then a single
     * AccountAction last if showSignIn is set. With both flags false, the result holds only
     * service rows. useAddAccountLabel matters only when showSignIn is true.
     */
    public final List<AccountListItem> buildItems(List<Service> from) {
        tp.i_2.f(from, "from");
        List items = new ArrayList<>();
        ServiceAccountItemMapper itemMapper = accountItemMapper;
        itemMapper.selectedService = selectedService;
        items.addAll(itemMapper.mapList(from));
        if (showAddAccount) {
            items.add(new AddAccountItem());
        }
        if (showSignIn) {
            items.add(new AccountAction(useAddAccountLabel ? R.string.add_account : R.string.sing_in));
        }
        return items;
    }

    @Override
    public final Object map(Object o) {
        return this.buildItems((List) o);
    }
}
