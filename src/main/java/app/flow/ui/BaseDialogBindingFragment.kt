/*
 * Dialog counterpart of the binding base. The binding is inflated in onCreateView, passed to
 * bindContent in onViewCreated and released in onDestroyView, and reading it outside that window
 * throws.
 */
package app.flow.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseDialogBindingFragment<B : ViewBinding> : BaseDialogFragment() {

    private var _binding: B? = null
    val binding: B
        get() = _binding ?: throw RuntimeException("BaseDialogBindingFragment: _binding is null")

    /**
     * Left open to overrides. An override that does not call it leaves _binding null, so binding
     * throws.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = createBindingInflater()(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindContent(binding)
    }

    /**
     * Final here, unlike onCreateView, so subclasses cannot skip clearing the binding.
     */
    final override fun onDestroyView() {
        super.onDestroyView()

        binding
        _binding = null
    }

    protected abstract fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> B

    protected abstract fun bindContent(binding: B)
}
