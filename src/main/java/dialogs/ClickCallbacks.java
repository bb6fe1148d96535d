package dialogs;

import android.content.DialogInterface;

import links.LinkHandler;
import listing.ItemAdapter;

/** Dialog buttons; mode 2: the user confirmed leaving the app for the link, which opens in the browser. */
public final class ClickCallbacks implements DialogInterface.OnClickListener {
    public final Object target;
    public final Object payload;
    public final int mode;

    public ClickCallbacks(Object target, Object payload, int mode) {
        this.target = target;
        this.payload = payload;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ItemAdapter.ItemViewHolder holder = (ItemAdapter.ItemViewHolder) target;
        LinkHandler.INSTANCE.open(holder.itemView.getContext(), new LinkHandler.Target.Url((String) payload));
        dialog.dismiss();
    }
}
