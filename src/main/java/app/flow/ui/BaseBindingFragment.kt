/*
 * Base for fragments backed by a ViewBinding. onCreateView inflates the binding with the
 * subclass's inflater function, onViewCreated hands it to bindContent, and onDestroyView drops it,
 * so the binding is readable only between those calls.
 */
package app.flow.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment<B : ViewBinding>(args: android.os.Bundle? = null) : BaseController(args) {

    private var _binding: B? = null
    /**
     * Throws when read outside the view's lifetime rather than returning null.
     */
    val binding: B
        get() = _binding ?: throw RuntimeException("BaseBindingFragment: _binding is null")

    /**
     * Final so subclasses cannot skip creating _binding. The inflater is called with
     * attachToParent false.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = createBindingInflater()(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent(binding)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding
        _binding = null
    }

    val navController: app.navigation2.ButtonTracker
        get() = app.core.locator.AppContainer.get().buttonTracker()

    /**
     * Matches the shape of a generated Binding::inflate reference: inflater, parent and attach
     * flag.
     */
    protected abstract fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> B

    protected abstract fun bindContent(binding: B)
}
