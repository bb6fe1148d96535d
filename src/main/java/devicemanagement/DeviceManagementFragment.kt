/*
 * Shows the account's devices in a full-screen dialog and fills a list adapter and a status view
 * from two view-model flows. bindContent sets up the toolbar, the retry button and the adapter's
 * click handler. It then collects both flows while the view is resumed and finally starts the
 * first load. Each load goes through handleAction, which turns a DeviceEvent into a view-model
 * call run on the IO dispatcher in the view model's scope. The factory must be assigned in
 * onCreateView before the viewModel delegate is first read, because the field is lateinit.
 */
package devicemanagement

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.databinding.FragmentDeviceManagementBinding
import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice
import app.core.locator.AppComponentImpl
import `is`.c0
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import mu.a_2
import uimodel.UiAccountDevice
import app.flow.ui.BaseDialogBindingFragment

class DeviceManagementFragment : BaseDialogBindingFragment<FragmentDeviceManagementBinding>() {

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * Created on first access; reading it before viewModelProvider is assigned throws, since the
     * factory is a lateinit field.
     */
    private val viewModel: DeviceManagementViewModel by viewModels { viewModelProvider }
    /**
     * One adapter per fragment instance, attached again to the recycler view each time bindContent
     * runs.
     */
    private val adapter: DeviceListAdapter = DeviceListAdapter()

    companion object {
        private const val ARG_HIDE_TOOLBAR = "hideToolbar"
        private const val ARG_DEVICES = "devices"
    }

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentDeviceManagementBinding =
        FragmentDeviceManagementBinding::inflate

    override fun bindContent(binding: FragmentDeviceManagementBinding) = binding.run {
        // A missing arguments bundle and a missing key both mean the toolbar is shown.
        val hideToolbar = arguments?.getBoolean(ARG_HIDE_TOOLBAR, false) ?: false
        toolbar.visibility = if (hideToolbar) View.GONE else View.VISIBLE
        if (!hideToolbar) {
            toolbar.setNavigationOnClickListener { dismiss() }
        }

        recyclerView.adapter = adapter.also {
            @Suppress("UNCHECKED_CAST")
            it.onDeviceClick = HandleDeactivationReference(this@DeviceManagementFragment) as (UiAccountDevice) -> Unit
        }
        // Retry reloads with null instead of the device list from the arguments.
        binding.dataStatusView.button.setOnClickListener {
            DeviceEvent.LoadedDevices(null).also(::handleAction)
        }

        val statusOwner = viewLifecycleOwner
        statusOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below RESUMED and restarted when it
            // resumes again.
            statusOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.event.collectLatest { status ->
                    when (status) {
                        DataStatus.Loading -> dataStatusView.startLoading()
                        DataStatus.Loaded -> dataStatusView.stopLoading()
                        is DataStatus.Error -> {
                            // Falls back to an empty message when the fragment has no context.
                            val message = context?.getString(R.string.error_contacting_server) ?: ""
                            dataStatusView.showError(message, status.canTryAgain)
                        }
                    }
                    // Runs after every status, Loading included.
                    hideProgressDialog()
                }
            }
        }

        val devicesOwner = viewLifecycleOwner
        devicesOwner.lifecycleScope.launch {
            devicesOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.devicesFlow.collectLatest { devices ->
                    adapter.submitList(devices)
                }
            }
        }
        // Called after both collectors are launched, but they only begin collecting once the view
        // reaches RESUMED.
        loadDevices()
    }

    fun loadDevices() {
        // API 33 added the typed getParcelableArrayList, and older versions use the deprecated
        // untyped overload. A missing bundle or key gives null.
        val devices: MutableList<AccountDevice>? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelableArrayList(ARG_DEVICES, AccountDevice::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments?.getParcelableArrayList(ARG_DEVICES)
            }
        handleAction(DeviceEvent.LoadedDevices(devices))
    }

    // Logs the event and runs its work in the view model's scope off the main thread.
    fun handleAction(action: DeviceEvent) {
        a_2.a.g(action.toString())
        if (action is DeviceEvent.LoadedDevices) {
            // The coroutine belongs to the view model's scope, so it keeps running after this
            // fragment's view is destroyed.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.loadDevices(action.devices)
            }
        } else if (action is DeviceEvent.ActivateDevice) {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.handleCommand(action.activationNumber, action.clientNumber, action.extras)
            }
        }
    }

    val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDeviceManagementBinding
        get() = FragmentDeviceManagementBinding::inflate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // When c0.p1 is null the factory stays unassigned, and the first viewModel access throws.
        val component = c0.p1
        if (component != null) {
            viewModelProvider = (component as AppComponentImpl).viewModelFactoryProvider.get()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stretches the dialog window to fill both dimensions; nothing happens when no dialog
        // exists.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The lookup result is nullable, so a layout without this id skips the listener.
        val tb = view.findViewById<Toolbar>(R.id.toolbar)
        tb?.setNavigationOnClickListener {
            dismiss()
        }
    }
}
