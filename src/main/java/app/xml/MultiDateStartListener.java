package app.xml;

import android.sax.StartElementListener;

import app.core.Ref;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import org.xml.sax.Attributes;

import java.util.Date;
import java.util.List;

/**
 * Starts a new issue date for each date element: it goes into the list, and into ref so that
 * the element's text listener can set its date.
 */
public final class MultiDateStartListener implements StartElementListener {
    public final Ref ref;
    public final List dates;
    public final int kind;

    public MultiDateStartListener(Ref ref, List dates, int kind) {
        this.ref = ref;
        this.dates = dates;
        this.kind = kind;
    }

    @Override
    public final void start(Attributes attributes) {
        IssueDateInfo info = new IssueDateInfo((Date) null);
        ref.value = info;
        dates.add(info);
    }
}
