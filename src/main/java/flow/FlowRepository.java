package flow;

import java.util.List;

/** Turns the objects of a reading flow into the items the flow shows. */
public interface FlowRepository {
    Object mapFlowObjects(List<?> flowObjects);
}
