package app.collections;

import android.view.View;
import android.widget.TextView;

import app.viewholders.BaseViewHolder;

import com.comscore.R;

import tp.i_2;

public final class HeaderViewHolder extends BaseViewHolder {
    public static final Companion Companion = new Companion();
    public final TextView title;

    public static final class Companion {
    }

    /**
     * The layout must contain R.id.title; the view is looked up once here and cast to TextView.
     */
    public HeaderViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.title);
        i_2.e(findViewById, "itemView.findViewById(R.id.title)");
        this.title = (TextView) findViewById;
    }
}
