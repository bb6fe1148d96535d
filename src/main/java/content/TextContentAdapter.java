package content;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Rows of text content; a row shows a shortened text and a more button that expands it to the full HTML. */
public final class TextContentAdapter {
    public static final class TextViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;
        public final View moreButton;

        public TextViewHolder(View itemView, TextView textView, View moreButton) {
            super(itemView);
            this.textView = textView;
            this.moreButton = moreButton;
        }
    }
}
