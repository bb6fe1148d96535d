/*
 * Click handler that captures an InterestController and a RalraRoFragment. Each click reads the
 * interest id from the fragment's data provider and converts it to an int.
 */
package app.ralraro;

import android.view.View;

import app.interests.InterestController;

import tp.Intrinsics;

public final class InterestClickListener implements View.OnClickListener {
    public final InterestController controller;
    public final RalraRoFragment fragment;

    public InterestClickListener(final InterestController interestController, final RalraRoFragment ralraRoFragment) {
        this.controller = interestController;
        this.fragment = ralraRoFragment;
    }

    @Override
    public final void onClick(final View view) {
        final InterestController controller = this.controller;
        final RalraRoFragment fragment = this.fragment;
        Intrinsics.f(controller, "$controller");
        Intrinsics.f(fragment, "this$0");
        // getDataProvider() has to return a provider at click time, since its interest id is read
        // on every click.
        final Number interestId = fragment.getDataProvider().getInterestId();
        Intrinsics.e(interestId, "dataProvider.interestId");
        interestId.intValue();
    }
}
