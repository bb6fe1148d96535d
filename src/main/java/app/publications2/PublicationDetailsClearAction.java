/*
 * A no-argument action that removes every observer the stored lifecycle owner has on the details
 * view model's issue list, leaving observers of other owners in place; running it again finds
 * nothing left to remove.
 */
package app.publications2;

import com.evsanor.pressreader.android.publications.view.PublicationDetailsView;

import app.publications.hub.PublicationDetailsViewModel;

import java.util.Objects;

public final class PublicationDetailsClearAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final PublicationDetailsView view;
    public final androidx.lifecycle.LifecycleOwner owner;
    public final PublicationDetailsViewModel viewModel;

    public PublicationDetailsClearAction(PublicationDetailsView view, androidx.lifecycle.LifecycleOwner owner, PublicationDetailsViewModel viewModel) {
        super(0);
        this.view = view;
        this.owner = owner;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        PublicationDetailsView view = this.view;
        androidx.lifecycle.LifecycleOwner owner = this.owner;
        PublicationDetailsViewModel viewModel = this.viewModel;
        int i = PublicationDetailsView.defaultDefStyleAttr;
        // A null view throws NullPointerException here, before any observer is removed.
        Objects.requireNonNull(view);
        viewModel.issueListLiveData.removeObservers(owner);
        return kotlin.Unit.INSTANCE;
    }
}
