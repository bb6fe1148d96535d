package app.ads;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

/** An ad of the plastic-bag ad response: the attributes of its item element. */
public final class Ad {
    public final Attributes attributes;

    /** The parser reuses its Attributes object for the next element, so the values are copied. */
    public Ad(Attributes attributes) {
        this.attributes = new AttributesImpl(attributes);
    }
}
