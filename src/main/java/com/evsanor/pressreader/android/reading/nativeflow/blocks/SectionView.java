package com.evsanor.pressreader.android.reading.nativeflow.blocks;

/** The header of an issue section in a text flow, at the page the section begins on. */
public class SectionView extends PageStartItem {
    public final String title;

    public SectionView(String title, int pageNumber, int index) {
        super(pageNumber, index);
        this.title = title;
    }
}
