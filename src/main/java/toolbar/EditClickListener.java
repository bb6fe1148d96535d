package toolbar;

import android.view.View;

import app.home.OnboardingChooserFragment;

/** The home toolbar's edit button (kind 15): the publications shelf, to pick the user's titles. */
public final class EditClickListener implements View.OnClickListener {
    public final OnboardingChooserFragment fragment;
    public final int kind;

    public EditClickListener(OnboardingChooserFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.showAllPublications(true);
    }
}
