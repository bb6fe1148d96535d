package hubitems;

/** An item shown as a card. Grid layouts give it one column. */
public class CardItem extends HubListItem {

    public CardItem(Object value) {
        super(value);
    }
}
