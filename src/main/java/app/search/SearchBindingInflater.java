/*
 * Inflates the publications-search layout and wraps it in a FragmentPublicationsSearchBinding. It
 * is exposed as a single shared three-argument function reference. Five child ids are checked in a
 * fixed order. If any is absent, the method throws a NullPointerException that names the first
 * missing id; otherwise it returns the binding built from the root and four of the children.
 */
package app.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evsanor.pressreader.android.publications.databinding.FragmentPublicationsSearchBinding;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.evsanor.pressreader.android.view.SearchView;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import au.com.pacificmags.digital.diabeticliving.R;

public final class SearchBindingInflater extends FunctionReferenceImpl implements Function3 {
    public static final SearchBindingInflater INSTANCE = new SearchBindingInflater();

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        LayoutInflater inflater = (LayoutInflater) o;
        ViewGroup group = (ViewGroup) o1;
        boolean attachToParent = (Boolean) o2;
        Intrinsics.checkNotNullParameter(inflater, "p0");
        // The view is always inflated detached and is added to the group by hand only when the
        // third argument is true.
        View view = inflater.inflate(R.layout.fragment_publications_search, group, false);
        if (attachToParent) {
            group.addView(view);
        }
        // Holds the id of the first required child that is missing.
        int missingId = R.id.search_container;
        // The ids are checked in sequence: search_container, search_loading_status_view,
        // search_publications_container, search_publications_view and search_search. Before each
        // check, missingId is set to that id, so a null result leaves it naming the failing id.
        // The two FrameLayouts are checked but not kept in the binding.
        if ((FrameLayout) g9.a_2.G(view, R.id.search_container) != null) {
            missingId = R.id.search_loading_status_view;
            LoadingStatusView loadingStatusView = (LoadingStatusView) g9.a_2.G(view, R.id.search_loading_status_view);
            if (loadingStatusView != null) {
                missingId = R.id.search_publications_container;
                if ((FrameLayout) g9.a_2.G(view, R.id.search_publications_container) != null) {
                    missingId = R.id.search_publications_view;
                    PublicationsListView publicationsView = (PublicationsListView) g9.a_2.G(view,
                            R.id.search_publications_view);
                    if (publicationsView != null) {
                        missingId = R.id.search_search;
                        SearchView searchView = (SearchView) g9.a_2.G(view, R.id.search_search);
                        if (searchView != null) {
                            // The root is cast to CoordinatorLayout, so the layout's top element
                            // must be one.
                            return new FragmentPublicationsSearchBinding((CoordinatorLayout) view, loadingStatusView,
                                    publicationsView, searchView);
                        }
                    }
                }
            }
        }
        // For example, if search_search is absent, the message ends with that id's full resource
        // name.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public SearchBindingInflater() {
        // These are the function-reference details: arity 3, owner
        // FragmentPublicationsSearchBinding, name inflate, and its JVM signature.
        super(3, FragmentPublicationsSearchBinding.class, "inflate",
                "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcom/evsanor/pressreader/android/publications/databinding/FragmentPublicationsSearchBinding;",
                0);
    }
}
