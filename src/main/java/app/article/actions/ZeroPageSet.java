/*
 * Integer set created holding only page number 0.
 */
package app.article.actions;

import java.util.HashSet;

/**
 * HashSet that contains 0
 */
public final class ZeroPageSet extends HashSet<Integer> {
    public ZeroPageSet() {
        super();
        this.add(0);
    }
}
