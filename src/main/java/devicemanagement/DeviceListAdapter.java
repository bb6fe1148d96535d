/*
 * RecyclerView adapter that shows one row per UiAccountDevice with its name, a last-active text
 * and a deauthorize button. onCreateViewHolder inflates a row and binds its three child views, and
 * onBindViewHolder fills them from the item at a position. The button forwards the row's device to
 * onDeviceClick, which starts as a no-op until the owner replaces it. DeviceDiffCallback lets
 * ListAdapter work out row changes when a new list is submitted.
 */
package devicemanagement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import au.com.pacificmags.digital.diabeticliving.R;

import databinding.DeviceItemBinding;

import kotlin.jvm.functions.Function1;

import tp.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.Unit;

import uimodel.UiAccountDevice;

import androidx.viewbinding.ViewBindings;

public final class DeviceListAdapter extends ListAdapter {
    /**
     * The default does nothing, so clicks before the owner sets a callback are ignored.
     */
    public Function1<? super UiAccountDevice, Unit> onDeviceClick = NoOpDeviceClickListener.INSTANCE;
    /**
     * Zero-padded month, day and four-digit year joined by dots, with US locale so the digits
     * don't change with the device language.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd.yyyy", Locale.US);

    public DeviceListAdapter() {
        super(DeviceDiffCallback.INSTANCE);
    }

    public final class DeviceViewHolder extends RecyclerView.ViewHolder {
        public final DeviceItemBinding binding;

        public DeviceViewHolder(DeviceItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static final class DeviceDiffCallback extends DiffUtil.ItemCallback {
        /**
         * Stateless, so one shared instance serves every adapter.
         */
        public static final DeviceDiffCallback INSTANCE = new DeviceDiffCallback();

        @Override
        public final boolean areContentsTheSame(Object oldItem, Object newItem) {
            // Uses UiAccountDevice equality, so a change in any compared field rebinds the row.
            return Intrinsics.areEqual(
                    (UiAccountDevice) oldItem, (UiAccountDevice) newItem
            );
        }

        @Override
        public final boolean areItemsTheSame(Object oldItem, Object newItem) {
            // Row identity is the activation number: an item with the same number but a new name
            // is the same row, and areContentsTheSame then decides whether it is redrawn.
            return Intrinsics.areEqual(
                    ((UiAccountDevice) oldItem).activationNumber, ((UiAccountDevice) newItem).activationNumber
            );
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.device_management_view_holder, parent, false);
        // Tracks the view being looked up so a missing one can be reported by name
        int missingId = R.id.deauthorize;
        // Lookups run in the order deauthorize, last_active, name, and missingId is advanced
        // before each one, so the exception names the first view not found.
        TextView deauthorize = (TextView) ViewBindings.findChildViewById(view, R.id.deauthorize);
        if (deauthorize != null) {
            missingId = R.id.last_active;
            TextView lastActive = (TextView) ViewBindings.findChildViewById(view, R.id.last_active);
            if (lastActive != null) {
                missingId = R.id.name;
                TextView name = (TextView) ViewBindings.findChildViewById(view, R.id.name);
                if (name != null) {
                    DeviceItemBinding binding = new DeviceItemBinding((ConstraintLayout) view, deauthorize, lastActive, name);
                    return new DeviceViewHolder(binding);
                }
            }
        }
        // Reached only when one of the lookups returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DeviceViewHolder holder = (DeviceViewHolder) viewHolder;
        Object item = getItem(position);
        Intrinsics.checkNotNullExpressionValue(item, "getItem(position)");
        UiAccountDevice device = (UiAccountDevice) item;
        DeviceItemBinding binding = holder.binding;
        // The current device hides its deauthorize button, so the device in use can't be
        // deauthorized from its own row.
        binding.deauthorize.setVisibility(
                device.isCurrent ? View.GONE : View.VISIBLE
        );
        // The current device shows the fixed "this device" string instead of a date; any other
        // device gets its formatted last-active date inserted into the device_management_date
        // format string.
        binding.lastActive.setText(
                device.isCurrent
                        ? holder.itemView.getContext().getString(R.string.device_management_this_device)
                        : android.support.v4.media.c_2.f(
                                new Object[]{dateFormat.format(device.lastActive)}, 1,
                                holder.itemView.getContext().getString(R.string.device_management_date),
                                "format(format, *args)"
                        )
        );
        binding.name.setText(device.name);
        // A new listener is set on every bind, capturing this position's device, so a recycled row
        // never acts on the device it showed before.
        binding.deauthorize.setOnClickListener(new DeviceClickListener(this, device));
    }
}
