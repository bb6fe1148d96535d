package app.items;

import hubitems.HubItem2;

/** An article shown as a row of search results. */
public class ArticleItem extends HubItem2 {

    public ArticleItem(Object value) {
        super(value);
    }
}
