/*
 * Shows the see-all library screen. It inflates its layout and gets an IssuesViewModel from the
 * app component. It then binds the toolbar actions view and the downloads view to that model. It
 * wires the back arrow, the app bar's offset changes and the menu button to listeners built around
 * this fragment and its root view. The font sizes and the title offset are loaded from dimension
 * resources before any of those listeners is attached, and each resume reports the library
 * destination to the navigation tracker.
 */
package layoutlisteners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import au.com.pacificmags.digital.diabeticliving.R
import com.google.android.material.appbar.AppBarLayout
import com.evsanor.pressreader.android.newspaperview.ViewConsumer
import com.evsanor.pressreader.android.oem.publications.view.DownloadedView
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView
import app.account.DispatchClickListener
import app.account.PayloadClickListener
import app.core.locator.AppContainer
import app.di2.AppInitializer
import app.di2.DaggerAppComponent
import app.flow.ui.BaseController as BaseFragment
import app.issues.IssuesViewModel
import app.navigation2.ButtonTracker

class MyLibrarySeeAllFragment : BaseFragment() {

    companion object {

    }

    /**
     * These defaults hold until onCreateView replaces them with getDimension results, which are in
     * pixels.
     */
    var smallFontSize: Float = 12.0F
    var largeFontSize: Float = 20.0F
    var titleOffsetX: Float = 48.0F

    /**
     * Assigned in onCreateView only when the cache store exists. Every later use needs it set,
     * because reading an unset lateinit property throws.
     */
    lateinit var viewModel: IssuesViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val appComponent = AppInitializer.holder.cacheStore
        if (appComponent != null) {
            // The cache store is cast to DaggerAppComponent, so a store of any other type throws
            // here.
            viewModel = (appComponent as DaggerAppComponent).buildPresenter()
        }

        val res = resources

        smallFontSize = res.getDimension(R.dimen.publications_title_small_font)
        largeFontSize = res.getDimension(R.dimen.publications_title_large_font)
        titleOffsetX = res.getDimension(R.dimen.publications_title_offset_x)

        val f = inflater.inflate(R.layout.fragment_mylibrary_see_all, container, false)
        // Loading updates from the model go to a ViewConsumer built on the inflated root, and the
        // disposable is kept in the base's subscription.
        subscription.add(
            viewModel.loadingSubject.subscribe(
                    ViewConsumer(f, 1)
            )
        )
        f.findViewById<ToolbarActionsView>(R.id.toolbar).bind(viewModel)
        val isAutomotive = AppContainer.getInstance().configuration.features.automotive
        val toolbar = f.findViewById<Toolbar>(R.id.main_toolbar)
        // On automotive builds the navigation icon is null, so no back arrow is drawn, yet the
        // click listener set below is still attached.
        toolbar.setNavigationIcon(
            if (!isAutomotive) f.resources.getDrawable(
                R.drawable.ic_arrow_back_white_24dp,
                null
            ) else null
        )

        f.findViewById<Toolbar>(R.id.main_toolbar)
            .setNavigationOnClickListener(DispatchClickListener(this, 12))
        f.findViewById<AppBarLayout>(R.id.appbar)
            .addOnOffsetChangedListener(ToolbarOffsetListener(this, 0))
        f.findViewById<View>(R.id.menu).setOnClickListener(PayloadClickListener(f, this, 2))

        f.findViewById<DownloadedView>(R.id.downloads_view).bind(viewModel)

        return f
    }

    override fun onResume() {
        super.onResume()
        // Each resume, not only the first, records MY_LIBRARY as the current destination.
        AppContainer.getInstance().navigationTracker.trackDestination(this, ButtonTracker.HomeDestination.MY_LIBRARY)
    }

}
