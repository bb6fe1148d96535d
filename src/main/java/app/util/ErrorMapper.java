package app.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.core.Resource;

/**
 * Error and text helpers for view models and lists.
 */
public final class ErrorMapper {
    private ErrorMapper() {
    }

    public static <T> Resource<T> toErrorResource(Throwable error, Context context) {
        return errors.ErrorMapper.toErrorResource(error, context);
    }

    public static boolean hasText(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    /** The text drawn in the given color resource. */
    public static CharSequence changeColor(Context context, String text, int colorRes) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /** 1 while the list is at the top, shrinking to 0 as it scrolls by the given height. */
    public static float scaleFor(RecyclerView recyclerView, int height) {
        if (height <= 0) return 1f;
        return Math.max(0f, 1f - recyclerView.computeVerticalScrollOffset() / (float) height);
    }
}
