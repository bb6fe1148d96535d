package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.pacificmags.digital.diabeticliving.R;
import config.Config;

/** Tells the reader a book is paid; a tap closes it and runs the action, if any. */
public final class PaidBookPopup extends BasePopup {
    public static final Anchor ANCHOR = Anchor.CENTER;

    /** Where the popup stands over the view it is shown on. */
    public enum Anchor {
        CENTER
    }

    public static final class Content {
        /** What the popup tells. */
        public enum Variant {
            PAID
        }

        private Content() {
        }
    }

    public PaidBookPopup(Context context, Content.Variant variant, Runnable onClick) {
        super(context);
        TextView message = new TextView(context);
        message.setText(R.string.books_paid_message);
        message.setTextColor(0xDE000000);
        int padding = (int) (16 * Config.density);
        message.setPadding(padding, padding, padding, padding);
        message.setOnClickListener(view -> {
            dismiss();
            if (onClick != null) onClick.run();
        });
        setContentView(message);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
