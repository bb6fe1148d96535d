package app.article.ui;

import android.view.View;

/** The header of a home feed section, inflated from section_header. */
public class SectionHeaderHolder extends BaseSectionHeaderHolder {
    public static final SectionHeaderCreator CREATOR = new SectionHeaderCreator();

    public SectionHeaderHolder(View view) {
        super(view);
    }

    public static final class SectionHeaderCreator {
    }
}
