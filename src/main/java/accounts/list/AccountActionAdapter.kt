/*
 * Shows AccountAction entries in the accounts list as an "add" row, as a delegate that a host
 * adapter consults per position. isForViewType claims AccountAction items, and onCreateViewHolder
 * inflates the accounts_list_item layout that account rows also use. onBindViewHolder fills the
 * row with only the title and plus button visible. Clicks go to listener.
 */
package accounts.list

import accounts.model.AccountAction
import accounts.model.AccountListItem
import adapters.AdapterDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.pacificmags.digital.diabeticliving.R
import ui.inflation.inflate
import extensions.hide
import extensions.show

class AccountActionAdapter: AdapterDelegate<List<AccountListItem>> {
    /**
     * Lateinit: the first click throws if the owning adapter never assigned it.
     */
    lateinit var listener: AccountsAdapter.ActionListener

    override fun isForViewType(items: List<AccountListItem>, position: Int): Boolean {
        return items[position] is AccountAction
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ActionViewHolder(parent.inflate(R.layout.accounts_list_item))
    }

    override fun onBindViewHolder(
                items: List<AccountListItem>,
                position: Int,
                holder: RecyclerView.ViewHolder,
    ) {

        val item = items[position] as AccountAction

        val contentHolder = holder as ActionViewHolder

        contentHolder.title.setText(item.title)
        // Visibility is set on every bind so this row never keeps avatar or count state in the
        // shared layout.
        contentHolder.plusButton.show()
        contentHolder.avatar.hide()
        contentHolder.count.hide()

        // No item is passed here, unlike account rows, which report the clicked item.
        contentHolder.itemView.setOnClickListener { listener.onListItemAction() }
    }

    inner class ActionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.avatar)
        val title: TextView = view.findViewById(R.id.title)
        val count: TextView = view.findViewById(R.id.count)
        val plusButton: View = view.findViewById(R.id.plus)
    }
}
