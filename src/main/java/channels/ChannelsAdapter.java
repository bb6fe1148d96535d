/*
 * Shows channel items in a RecyclerView as newspaper rows and section headers, with diffCallback
 * comparing old and new lists on update. Each item's type picks the view type, onCreateViewHolder
 * inflates the matching cell, and onBindViewHolder fills that cell's single text view. Newspaper
 * rows also get a click listener.
 */
package channels;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;

import au.com.pacificmags.digital.diabeticliving.R;

import app.model.newspaper.Publication;
import app.ui.SuggestionsUpdatable;
import app.ui.about.ItemClickAction;

import config.Config;

import tp.Intrinsics;

import zg.ChannelItem;

public final class ChannelsAdapter extends SuggestionsUpdatable {
    /**
     * Two items are the same row only when both type and id match, so a header and a newspaper
     * sharing an id stay distinct. Contents are compared by full equality, and a difference
     * rebinds the row in place.
     */
    public static final DiffUtil.ItemCallback diffCallback = new DiffUtil.ItemCallback() {
        @Override
        public final boolean areContentsTheSame(Object o, Object o1) {
            return Intrinsics.areEqual((ChannelItem) o, (ChannelItem) o1);
        }

        @Override
        public final boolean areItemsTheSame(Object o, Object o1) {
            ChannelItem oldItem = (ChannelItem) o;
            ChannelItem newItem = (ChannelItem) o1;
            return oldItem.type == newItem.type && Intrinsics.areEqual(oldItem.getId(), newItem.getId());
        }
    };
    public ItemClickListener itemClickListener;

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
        }
    }

    public interface ItemClickListener {
        void onItemClick(Publication publication);
    }

    public ChannelsAdapter() {
        super(diffCallback);
    }

    @Override
    public int getItemViewType(int i) {
        // The item's own type becomes the view type. The casts in onBindViewHolder therefore hold
        // only if a NewspaperItem reports 1 and a HeaderItem reports 2.
        return ((ChannelItem) getItem(i)).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        ChannelItem channelItem = (ChannelItem) getItem(i);
        if (channelItem instanceof ChannelItem.NewspaperItem) {
            TextViewHolder textViewHolder = (TextViewHolder) baseViewHolder;
            textViewHolder.title.setText(((ChannelItem.NewspaperItem) channelItem).publication.title);
            // The listener is replaced on every bind, so a recycled row never keeps the click
            // target of an item it showed earlier.
            textViewHolder.itemView.setOnClickListener(new ItemClickAction(this, channelItem, 2));
        } else if (channelItem instanceof ChannelItem.HeaderItem) {
            ((HeaderViewHolder) baseViewHolder).title.setText(((ChannelItem.HeaderItem) channelItem).title);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        LayoutInflater inflater = Config.layoutInflater(viewGroup);
        // Type 1 gets the newspaper cell and type 2 the header cell. Any other value, say 3, gets
        // an empty plain View that binds nothing.
        if (i != 1) {
            if (i != 2) {
                return new BaseViewHolder(new View(viewGroup.getContext()));
            }
            View inflate = inflater.inflate(R.layout.oem_channels_header_cell, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "view");
            return new HeaderViewHolder(inflate);
        }
        View inflate2 = inflater.inflate(R.layout.oem_channels_newspaper_cell, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate2, "view");
        return new TextViewHolder(inflate2);
    }

    public static final class HeaderViewHolder extends BaseViewHolder {
        public final TextView title;

        public HeaderViewHolder(View view) {
            super(view);
            // Both holders look up the same id, so both cell layouts need a TextView under it.
            View findViewById = view.findViewById(R.id.text);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.text)");
            this.title = (TextView) findViewById;
        }
    }

    public static final class TextViewHolder extends BaseViewHolder {
        public final TextView title;

        public TextViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.text);
            Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.text)");
            this.title = (TextView) findViewById;
        }
    }
}
