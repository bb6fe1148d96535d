package library;

import java.util.ArrayList;
import java.util.List;

/** What an issue's description document says of it; so far the tags read from it. */
public final class IssueInfo {
    public final Tags tags = new Tags();

    public static final class Tags {
        public final List<String> values = new ArrayList<>();
    }
}
