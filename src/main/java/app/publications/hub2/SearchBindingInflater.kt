/*
 * Inflates the search layout and builds its view binding, first checking that each required child
 * view exists. The inflater itself never attaches the inflated root; when the caller asks for
 * attachment, it adds the root to the parent itself. Each lookup throws a NullPointerException
 * naming the missing resource, so a layout that lacks a view fails at inflation rather than at
 * first use.
 */
package app.publications.hub2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import au.com.pacificmags.digital.diabeticliving.R
import com.google.android.material.tabs.TabLayout
import com.evsanor.pressreader.android.publications.databinding.FragmentSearchBinding
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView
import com.evsanor.pressreader.android.view.FrameLayoutInterceptingTouches
import com.evsanor.pressreader.android.view.LoadingStatusView
import com.evsanor.pressreader.android.view.SearchView

object SearchBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentSearchBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSearchBinding {
        // Inflating with attachToRoot false makes inflate return the layout root itself rather
        // than the parent, which the CoordinatorLayout cast at the end depends on.
        val view = inflater.inflate(R.layout.fragment_search, parent, false)
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, or the !! throws before any
            // child lookup runs.
            parent!!.addView(view)
        }

        // This view and the loading status view are only required to exist; the binding built
        // below receives no reference to either of them.
        ViewBindings.findChildViewById<FrameLayout>(view, R.id.search_container)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.search_container)
            )

        ViewBindings.findChildViewById<LoadingStatusView>(view, R.id.search_loading_status_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.search_loading_status_view)
            )

        val resultsContainer = ViewBindings.findChildViewById<FrameLayoutInterceptingTouches>(view, R.id.search_results_container)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.search_results_container)
            )

        val searchFilters = ViewBindings.findChildViewById<TabLayout>(view, R.id.search_results_tab_layout)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.search_results_tab_layout)
            )

        val searchView = ViewBindings.findChildViewById<SearchView>(view, R.id.search_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.search_view)
            )

        val suggestionsView = ViewBindings.findChildViewById<SearchSuggestionsView>(view, R.id.suggestions_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.suggestions_view)
            )

        val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.view_pager)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.view_pager)
            )

        // Throws ClassCastException if the layout's root element is not a CoordinatorLayout.
        return FragmentSearchBinding(view as CoordinatorLayout, resultsContainer, searchFilters, searchView, suggestionsView, viewPager)
    }
}
