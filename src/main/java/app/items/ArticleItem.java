package app.items;

import hubitems.HubListItem;

/** An article shown as a row of search results. */
public class ArticleItem extends HubListItem {

    public ArticleItem(Object value) {
        super(value);
    }
}
