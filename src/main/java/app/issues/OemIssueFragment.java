package app.issues;

import android.view.View;

import app.flow.ui.BaseController;

/** The screen of one issue; its view is set up once the issue's service is known. */
public abstract class OemIssueFragment extends BaseController {
    public static final int DEFAULT_FLAG = 0;

    public abstract void setupView(View view);
}
