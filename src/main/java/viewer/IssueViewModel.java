package viewer;

import java.util.List;

/** An issue screen's model; accessRepository asks which of the issue's products the user already has. */
public abstract class IssueViewModel {
    /** Answers with the products granted among those asked for. */
    public interface AccessRepository {
        go.u_2<Object> fetch(List<String> productIds);
    }

    public AccessRepository accessRepository;
}
