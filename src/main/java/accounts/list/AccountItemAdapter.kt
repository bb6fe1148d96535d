/*
 * Shows AccountItem entries in the accounts list as a delegate next to the action delegate, on the
 * same accounts_list_item layout. Each bind loads or resets the avatar and picks a title. A
 * non-null service selects the account layout, with avatar and count shown; a null service selects
 * the add layout, with the plus button shown. The bind then applies selected and enabled state and
 * sends clicks, with the item, to listener, which must be assigned before the first click.
 */
package accounts.list

import accounts.model.AccountItem
import accounts.model.AccountListItem
import adapters.AdapterDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.pacificmags.digital.diabeticliving.R
import com.bumptech.glide.Glide
import ui.inflation.inflate
import extensions.hide
import extensions.show

class AccountItemAdapter : AdapterDelegate<List<AccountListItem>> {
    lateinit var listener: AccountsAdapter.ActionListener

    override fun isForViewType(items: List<AccountListItem>, position: Int): Boolean {
        return items[position] is AccountItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ItemViewHolder(parent.inflate(R.layout.accounts_list_item))
    }

    override fun onBindViewHolder(
                    items: List<AccountListItem>,
                    position: Int,
                    holder: RecyclerView.ViewHolder,
    ) {

        val item = items[position] as AccountItem

        val contentHolder = holder as ItemViewHolder

        // The URL is loaded only when hasAvatar is true, and it is cropped to a circle.
        if (item.hasAvatar) {
            Glide.with(contentHolder.avatar)
                .load(item.avatarUrl)
                .circleCrop()
                .into(contentHolder.avatar)
        } else {
            // Clearing first cancels any Glide request still pending on this recycled view, so an
            // earlier account's avatar cannot land over the placeholder.
            Glide.with(contentHolder.avatar).clear(contentHolder.avatar)
            contentHolder.avatar.setImageResource(R.drawable.account_placeholder)
        }
        // A null title falls back to the pressreader_account string resource.
        contentHolder.title.text = item.title ?: contentHolder.itemView.context.getString(R.string.pressreader_account)

        // The lambda ends in an assignment, so let yields Unit and the run branch executes only
        // when service is null; service "abc" gives contentDescription
        // "ServiceContentDescription_abc".
        item.service?.let { service ->
            contentHolder.itemView.contentDescription = "ServiceContentDescription_$service"
            contentHolder.plusButton.hide()
            contentHolder.avatar.show()
            contentHolder.count.show()
            // A null count shows the unregistered string instead.
            contentHolder.count.text =
                item.count ?: contentHolder.itemView.context.getString(R.string.unregistered)
        } ?: run {
            contentHolder.plusButton.show()
            contentHolder.avatar.hide()
            contentHolder.count.hide()
        }

        contentHolder.itemView.apply {
            // Both flags are reapplied on every bind so a recycled row never keeps a previous
            // item's selection or disabled state.
            isSelected = item.selected
            isEnabled = item.enabled
            setOnClickListener { listener.onListItemAction(item) }
        }
    }

    inner class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.avatar)
        val title: TextView = view.findViewById(R.id.title)
        val count: TextView = view.findViewById(R.id.count)
        val plusButton: View = view.findViewById(R.id.plus)
    }
}
