package com.evsanor.pressreader.android.oem.publications.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.issues.IssuesViewModel;
import au.com.pacificmags.digital.diabeticliving.R;
import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackDispatcher;

/** The edit-mode toolbar of the library: the size of the selection and the action on it. */
public class ToolbarActionsView extends LinearLayout {
    public static final int classInit = 0;
    public static final int INIT_FLAG = 0;
    public static final int DEFAULT_MODE = 0;

    final io.a_2 disposables = new io.a_2();

    public ToolbarActionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Follows the model's selection; delete asks for confirmation first. */
    public void bind(IssuesViewModel viewModel) {
        disposables.clear();
        disposables.add(viewModel.selectedItems.observeOn(ho.a_2.a()).subscribe(new CallbackDispatcher(this, 23)));
        findViewById(R.id.delete).setOnClickListener(new com.braze.ui.widget.c_2(this, viewModel, 3));
    }

    @Override
    protected void onDetachedFromWindow() {
        disposables.clear();
        super.onDetachedFromWindow();
    }
}
