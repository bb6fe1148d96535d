/*
 * Tints a toolbar's background as a list scrolls. It blends from colorSecondary to
 * colorSecondaryVariant by a ratio computed from the list and the toolbar's height, and it reads
 * both colors from resources on every scroll event.
 */
package app.collections;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import au.com.pacificmags.digital.diabeticliving.R;

import a3.ErrorMapper;
import androidx.core.content.ContextCompat;
import com.google.android.material.animation.ArgbEvaluatorCompat;
import tp.Intrinsics;

public final class ToolbarColorScrollListener extends RecyclerView.OnScrollListener {
    public final Toolbar toolbar;

    public ToolbarColorScrollListener(Toolbar toolbar) {
        super();
        this.toolbar = toolbar;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // The ratio is 0 while the list has adapter updates pending.
        float ratio = recyclerView.hasPendingAdapterUpdates() ? 0.0F : ErrorMapper.computeRatio(recyclerView, this.toolbar.getHeight());
        Context context = recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "recyclerView.context");
        // ArgbEvaluatorCompat blends each ARGB channel linearly. Ratio 0 gives the first color, 1
        // gives the second, and 0.5 gives the halfway point, so channel values 0 and 200 give 100.
        int fromColor = ContextCompat.getColor(context, R.color.colorSecondary);
        int toColor = ContextCompat.getColor(context, R.color.colorSecondaryVariant);
        Number number = ArgbEvaluatorCompat.getInstance().evaluate(ratio, Integer.valueOf(fromColor), Integer.valueOf(toColor));
        Intrinsics.checkNotNullExpressionValue(number, "getInstance().evaluate(o\u2026, fromBgColor, toBgColor)");
        int intValue = number.intValue();
        this.toolbar.setBackgroundColor(intValue);
    }
}
