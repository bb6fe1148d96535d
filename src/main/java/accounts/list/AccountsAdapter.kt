/*
 * Shows one list that mixes account rows and action rows, sending each position to one of two row
 * delegates that share the same listener. getItemViewType asks the account delegate first, and
 * every position it declines becomes an action row. Binding makes that same choice again, so each
 * holder is bound by the delegate that created it.
 */
package accounts.list

import accounts.model.AccountItem
import accounts.model.AccountListItem
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** The accounts list: account rows and action rows, each bound by its own delegate. */
class AccountsAdapter(listener: ActionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ActionListener {
        fun onListItemAction(item: AccountItem)

        fun onListItemAction()
    }

    var items: List<AccountListItem> = emptyList()
        set(value) {
            field = value
            // Setting a new list redraws every row, because no per-item change is worked out.
            notifyDataSetChanged()
        }

    private val accountRows = AccountItemAdapter().also { it.listener = listener }
    private val actionRows = AccountActionAdapter().also { it.listener = listener }

    override fun getItemViewType(position: Int): Int = if (accountRows.isForViewType(items, position)) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) accountRows.onCreateViewHolder(parent) else actionRows.onCreateViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) accountRows.onBindViewHolder(items, position, holder)
        else actionRows.onBindViewHolder(items, position, holder)
    }

    override fun getItemCount(): Int = items.size
}
