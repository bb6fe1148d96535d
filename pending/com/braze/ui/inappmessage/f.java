package com.braze.ui.inappmessage;

import app.menu.ArticleListItem;
import menu.ContextMenuBuilder;

/**
 * Menu row listener; kind picks the action and how first and second are cast.
 * Kind 6: a row of the radio's context menu (first) was picked; the menu closes.
 */
public final class f implements ArticleListItem.OnOptionSelectedListener {
    public final Object first;
    public final Object second;
    public final int kind;

    public f(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void onOptionSelected(int id) {
        switch (kind) {
            case 6:
                ((ContextMenuBuilder) first).dismiss();
                return;
            default:
                throw new IllegalStateException("No option action for kind " + kind);
        }
    }
}
