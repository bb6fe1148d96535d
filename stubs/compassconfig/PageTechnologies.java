// Stand-in for the Marfeel Compass tracking SDK (not served here): the page-technology codes a tracker accepts.
package compassconfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class PageTechnologies {
    /** 11 is the code for an Android app page. */
    public static final List<Integer> supported = Collections.unmodifiableList(Arrays.asList(11));

    private PageTechnologies() {
    }
}
