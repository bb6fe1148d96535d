/*
 * Set of integer ids created holding exactly one page id, used by the popup's save row.
 */
package app.reading.articlepopup;

import java.util.HashSet;

public final class ArticlePopupMenu$SaveToCollectionIds extends HashSet<Integer> {
    public ArticlePopupMenu$SaveToCollectionIds(int i) {
        add(Integer.valueOf(i));
    }
}
