package app.samples;

import app.core.RadioItem;

/** A free sample of an issue; the library keeps its download under the sample id. */
public interface Sample extends RadioItem {
    String getSampleId();
}
