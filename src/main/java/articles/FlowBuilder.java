package articles;

import java.util.List;

/** Builds a reading flow from a list of loaded items. */
public interface FlowBuilder {
    Object build(List<?> items);
}
