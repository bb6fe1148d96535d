package com.evsanor.pressreader.android;

import androidx.fragment.app.Fragment;

/** A screen with a close button; closing goes back like the back key (ClickHandler kind 0). */
public class ClosableFragment extends Fragment {
    public static final Companion companion = new Companion();

    public static final class Companion {
    }
}
