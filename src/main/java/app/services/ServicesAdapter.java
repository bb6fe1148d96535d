/*
 * Shows each subscribed ServiceItem as a row with its title and its service's name, and reports a
 * long press on a row to the listener given at construction. New lists come in through
 * updateItems, which passes them to the base class; that class also receives the item callback
 * built in the constructor.
 */
package app.services;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.accounts.databinding.ServiceRowBinding;

import java.util.List;

import app.ui.SuggestionsUpdatable;

/** The rows of the subscribed services; a long press on a row asks to unsubscribe from it. */
public final class ServicesAdapter extends SuggestionsUpdatable<ServiceItem> {

    public interface OnUnsubscribeListener {
        void onUnsubscribe(ServiceItem item);
    }

    public final OnUnsubscribeListener listener;

    public ServicesAdapter(OnUnsubscribeListener listener) {
        super(new DiffUtil.ItemCallback<ServiceItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull ServiceItem a, @NonNull ServiceItem b) {
                // Identity here is the Service reference, not equality: items holding equal but
                // distinct Service objects count as different items, and two null services count
                // as the same item.
                return a.service == b.service;
            }

            @Override
            public boolean areContentsTheSame(@NonNull ServiceItem a, @NonNull ServiceItem b) {
                // Contents match when both titles are null or the titles are equal, so a change to
                // the service name shown below the title is not compared.
                return a.title == null ? b.title == null : a.title.equals(b.title);
            }
        });
        this.listener = listener;
    }

    public void updateItems(List<ServiceItem> items) {
        update(items);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ServiceRowBinding binding = ServiceRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        // An empty anonymous holder is enough, because onBindViewHolder binds the row view again
        // on every bind.
        return new RecyclerView.ViewHolder(binding.getRoot()) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ServiceItem item = getItem(position);
        ServiceRowBinding binding = ServiceRowBinding.bind(holder.itemView);
        binding.titleText.setText(item.title);
        binding.descriptionText.setText(item.service != null ? item.service.getName() : null);
        // The listener is set again on every bind so that it captures the item now at this
        // position; returning true marks the long press as handled.
        holder.itemView.setOnLongClickListener(view -> {
            listener.onUnsubscribe(item);
            return true;
        });
    }
}
