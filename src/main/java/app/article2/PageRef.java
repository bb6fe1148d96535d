/*
 * A page reference holding a page number and a layout region.
 */
package app.article2;

public final class PageRef {
    public LayoutRegion layoutRect;
    public final int pageNo;

    public PageRef(int i) {
        this.pageNo = i;
    }
}
