package com.evsanor.pressreader.android.core.analytics.customprofiles;

import app.core.Resource;
import app.model.newspaper.Publication;
import app.publications.hub.PublicationDetailsViewModel;

import java.util.List;

/** Hands a stream's values to a view model; the mode picks which. */
public final class ViewModelConsumer implements io.reactivex.functions.Consumer<Object> {

    public final Object target;
    public final int mode;

    public ViewModelConsumer(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value) {
        if (mode == 29) {
            // The latest issues' state goes to the screen as it changes.
            ((PublicationDetailsViewModel) target).latestIssuesLiveData.postValue((Resource<List<Publication>>) value);
            return;
        }
        throw new IllegalStateException("No consumer for mode " + mode);
    }
}
