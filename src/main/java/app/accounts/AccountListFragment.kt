package app.accounts

import accounts.list.AccountsAdapter
import accounts.model.AccountItem
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account2.AccountListMapper
import app.account2.ServiceAccountItemMapper
import app.core.locator.AppContainer
import app.flow.ui.BaseController
import com.evsanor.pressreader.android.core.Service

/** The list of the user's accounts, one row per service, with a row to sign in to another one. */
class AccountListFragment(bundle: Bundle? = null) : BaseController(bundle), AccountsAdapter.ActionListener {

    /** The accounts screen that acts on the rows. */
    interface Listener {
        fun onLoginRequested()

        fun onLogoutRequested()

        fun onServiceSelected(selectedService: Service?)
    }

    /** With one pane the list stays unselected, since the details replace it. */
    var singlePane = true

    private val adapter = AccountsAdapter(this)
    private var selectedService: Service? = null

    private val listener: Listener?
        get() {
            var parent: Fragment? = parentFragment
            while (parent != null && parent !is Listener) parent = parent.parentFragment
            return parent as? Listener
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@AccountListFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reloadMenu(false)
    }

    /** Builds the rows again from the services; resetSelected forgets the picked account. */
    fun reloadMenu(resetSelected: Boolean) {
        if (resetSelected) selectedService = null
        val container = AppContainer.getInstance()
        val mapper = AccountListMapper(ServiceAccountItemMapper(container.getServiceHelper()))
        mapper.selectedService = if (singlePane) null else selectedService
        mapper.showSignIn = true
        adapter.items = mapper.buildItems(container.getServiceRepository().getServices())
    }

    override fun onListItemAction(item: AccountItem) {
        selectedService = item.service
        listener?.onServiceSelected(item.service)
        reloadMenu(false)
    }

    override fun onListItemAction() {
        listener?.onLoginRequested()
    }
}
