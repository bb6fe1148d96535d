/*
 * Shows the about screen. onAttach takes the view model factory from the app component, and
 * bindContent uses it to create AboutViewModel. bindContent then starts the state and navigation
 * collectors and sets up the logos, the toolbar and the tint. Both collectors call back into this
 * fragment: the state handler reads binding and aboutViewModel and calls setVisibleText, and the
 * navigation handler uses pageController and routerFragment. viewModelProvider must be set by
 * onAttach before bindContent runs.
 */
package app.ui.about

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import android.view.LayoutInflater
import android.view.ViewGroup
import app.core.locator.AppComponentImpl
import app.flow.ui.BaseBindingFragment
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.databinding.FragmentAboutBinding
import `is`.c0
import mu.a_2

class AboutFragment :
    BaseBindingFragment<FragmentAboutBinding>() {

    /**
     * Assigned in bindContent; the state handler's privacy and legal click listeners read it
     * later.
     */
    lateinit var aboutViewModel: AboutViewModel
    /**
     * Assigned only when c0.p1 is non-null; otherwise bindContent's read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Takes the view model factory from the app component, if the component is available.
     * */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        c0.p1?.let {
            viewModelProvider = (it as AppComponentImpl).viewModelFactoryProvider.get()
        }
    }

    override fun createBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentAboutBinding =
        AboutBindingInflater

    override fun bindContent(binding: FragmentAboutBinding) {
        // The provider is scoped to this fragment's viewModelStore, so later binds in the same
        // store get the same instance back.
        aboutViewModel =
            ViewModelProvider(viewModelStore, viewModelProvider)[AboutViewModel::class.java]

        // Both collectors run in the view lifecycle's scope and only while it is resumed, so they
        // stop with the view rather than with the fragment.
        AboutStateCollector(
            lifecycleOwner = viewLifecycleOwner,
            stateFlow = aboutViewModel.stateFlow,
            fragment = this,
        ).collect()

        AboutNavigationCollector(
            lifecycleOwner = viewLifecycleOwner,
            navigationFlow = aboutViewModel.navigationFlow,
            fragment = this,
        ).collect()

        // logo2 is looked up by id instead of through the binding. It is skipped when it is absent
        // or when there is no about_logo drawable.
        getLogo()?.let {
            binding.root.findViewById<ImageView>(R.id.logo2)?.setImageResource(it)
        }
        binding.root.findViewById<Toolbar>(R.id.toolbar)?.let {
            it.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            it.setNavigationOnClickListener {
                requireActivity().onBackPressed()
            }
        }
        if (aboutViewModel.tintLogo) {
            binding.ivLogo1.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorOnSecondary
                )
            )
            // Unlike the lookup above, this one is not null-checked, so logo2 is expected in the
            // layout whenever tintLogo is true.
            binding.root.findViewById<ImageView>(R.id.logo2).setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorOnSecondary
                )
            )

        }

        binding.tvVersion.setOnClickListener {
            it.setBackgroundColor(Color.RED)
        }
    }

    /**
     * getIdentifier returns 0 when no drawable named about_logo exists, and that 0 becomes null.
     * An exception is passed to a_2.a.d and also yields null.
     */
    private fun getLogo(): Int? {
        val context = requireContext()
        return try {
            val id = context.resources
                .getIdentifier("about_logo", "drawable", context.packageName)
            if (id != 0) {
                id
            } else {
                null
            }
        } catch (ex: Exception) {
            a_2.a.d(ex)
            null
        }
    }

    /**
     * A null or empty text hides the view. Any other text shows it and opens that text as a link
     * on tap; for example "" gives GONE. A new listener replaces the one set by an earlier call.
     */
    fun setVisibleText(v: View?, text: String?) {
        v?.run {
            if (text.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                setOnClickListener {
                    pageController.launchExternalWebViewer(activity, text)
                }
            }
        }
    }

    companion object
}
