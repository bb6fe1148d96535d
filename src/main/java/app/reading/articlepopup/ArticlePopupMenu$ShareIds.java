/*
 * Set of integer ids created holding exactly one page id, for sharing.
 */
package app.reading.articlepopup;

import java.util.HashSet;

public final class ArticlePopupMenu$ShareIds extends HashSet<Integer> {
    public ArticlePopupMenu$ShareIds(int i) {
        add(Integer.valueOf(i));
    }
}
