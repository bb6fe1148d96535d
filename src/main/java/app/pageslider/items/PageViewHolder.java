/*
 * View holder for one slider item that looks up the left and right page views, their label texts,
 * a shared label spanning both pages, section markers and dividers. bindPageText sets a label with
 * gravity and ellipsizing that follow the issue's reading direction, and bindText decides whether
 * a side label is visible. The divider views may be absent from a layout and are null-checked
 * where they are used.
 */
package app.pageslider.items;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.article2.Page;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.pageslider.PageSliderPageView;

import config.Config;

public class PageViewHolder extends RecyclerView.ViewHolder {

    public PageItem item;

    public final TextView leftText;
    public final TextView rightText;
    public final TextView doubleText;

    public PageSliderPageView leftPageView;
    public PageSliderPageView rightPageView;

    public View leftSection;
    public View rightSection;

    public View leftDivider;
    public View rightDivider;

    public PageViewHolder(View itemView) {
        super(itemView);

        leftText = itemView.findViewById(R.id.txt_section);
        rightText = itemView.findViewById(R.id.txt_section_right);
        doubleText = itemView.findViewById(R.id.txt_section_double);

        leftPageView = itemView.findViewById(R.id.page_slider_page_view);
        rightPageView = itemView.findViewById(R.id.page_view_right);

        leftSection = itemView.findViewById(R.id.section_left);
        rightSection = itemView.findViewById(R.id.section_right);

        leftDivider = itemView.findViewById(R.id.divider_left);
        rightDivider = itemView.findViewById(R.id.divider_right);
    }

    /**
     * Right-to-left issues get right gravity and start truncation so the end of a long label stays
     * in view; other issues get default gravity and end truncation.
     */
    public static void bindPageText(Page page, TextView textView) {
        TextUtils.TruncateAt truncateAt = page.issueLayout.isRightToLeft() ? TextUtils.TruncateAt.START : TextUtils.TruncateAt.END;
        final int gravity = page.issueLayout.isRightToLeft() ? Gravity.RIGHT : Gravity.NO_GRAVITY;
        String label = page.label;

        if (page.issueLayout.isRightToLeft()) {
            // labels that contain right-to-left characters are truncated at the end
            boolean pmp = false;
            // Stops at the first character whose directionality is one of the four right-to-left
            // classes, e.g. a label of digits only keeps START truncation while one containing a
            // Hebrew letter gets END.
            for (int i = 0; i < label.length(); i++) {
                final int d = Character.getDirectionality(label.charAt(i));
                if (d == Character.DIRECTIONALITY_RIGHT_TO_LEFT ||
                    d == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC ||
                    d == Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING ||
                    d == Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE) {
                    truncateAt = TextUtils.TruncateAt.END;
                    pmp = true;
                }
                if (pmp) {
                    break;
                }
            }
        }

        // Gravity and ellipsize are only set when they differ from the view's current values.
        if (textView.getGravity() != gravity) {
            textView.setGravity(gravity);
        }
        if (!truncateAt.equals(textView.getEllipsize())) {
            textView.setEllipsize(truncateAt);
        }

        textView.setText(label);
    }

    /**
     * Labels appear only on tablets, only when the label differs from the page number, and only at
     * the start of a run: if the previous page in reading order (the next one for right-to-left)
     * has the same label, the text is hidden. Every other case, including a null page, makes it
     * invisible rather than gone, so the view keeps its space.
     */
    public void bindText(Page page, TextView textView) {
        if (Config.isTablet() && page != null && !String.valueOf(page.number).equals(page.label)) {
            bindPageText(page, textView);
            Page neighborPage;
            if (page.issueLayout.isRightToLeft()) {
                neighborPage = page.getNext();
            } else {
                neighborPage = page.getPrevious();
            }
            if (neighborPage != null && neighborPage.label.equals(page.label)) {
                textView.setVisibility(View.INVISIBLE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }
}
