package app.browse;

import app.callbacks4.IssueSections;
import app.core.OrderHelper;

/** After an issue order for the radio: once bought, the radio loads its articles again. */
public final class OrderResultCallback implements OrderHelper.ResultCallback {
    public final RadioFragment fragment;

    public OrderResultCallback(RadioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success) {
        IssueSections sections = fragment.getViewModel().issueSections;
        if (success && sections != null) {
            sections.refresh();
        }
    }
}
