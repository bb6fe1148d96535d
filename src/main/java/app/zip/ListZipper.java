package app.zip;

import java.util.List;

import kotlin.Pair;

/**
 * Combines two lists loaded side by side into one pair, first list first.
 */
public final class ListZipper implements jo.c_2<List, List, Pair> {
    public static final ListZipper INSTANCE = new ListZipper();

    @Override
    public Pair j(List first, List second) {
        return new Pair(first, second);
    }
}
