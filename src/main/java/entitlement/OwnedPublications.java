package entitlement;

import java.util.List;

/** The ids of the publications the user owns, in the server's order. */
public final class OwnedPublications {
    public List<String> ids;
}
