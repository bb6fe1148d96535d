package about;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The About screen's contact rows; each holder keeps the item it shows, read again on each click. */
public final class ContactAdapter {
    public static final class Contact {
        public final String link;

        public Contact(String link) {
            this.link = link;
        }
    }

    public static final class Item {
        public final Contact contact;

        public Item(Contact contact) {
            this.contact = contact;
        }
    }

    public static final class ContactViewHolder extends RecyclerView.ViewHolder {
        public Item item;

        public ContactViewHolder(View itemView) {
            super(itemView);
        }
    }
}
