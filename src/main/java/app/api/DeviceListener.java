/*
 * SAX start-element callback that turns one device element's attributes into an AccountDevice and
 * appends it to the owning TextFields' devices list.
 */
package app.api;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice;

import java.util.Objects;

import org.xml.sax.Attributes;

public final class DeviceListener implements StartElementListener {

    public final TextFields owner;

    public DeviceListener(TextFields owner) {
        this.owner = owner;
    }

    @Override
    public final void start(Attributes attributes) {
        TextFields this_ = this.owner;
        Objects.requireNonNull(this_);
        // Both timestamps must be integer strings that are present. A missing or non-numeric
        // "last-active-at" or "created-at" makes Integer.parseInt throw, which aborts the parse.
        AccountDevice device = new AccountDevice(
                attributes.getValue("activation-number"),
                attributes.getValue("client-number"),
                attributes.getValue("client-name"),
                Integer.parseInt(attributes.getValue("last-active-at")),
                Integer.parseInt(attributes.getValue("created-at")));
        this_.devices.add(device);
    }
}
