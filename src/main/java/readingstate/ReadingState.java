package readingstate;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

/** Where the reader was in an issue of a service: the current article and section, and the articles opened so far. */
public final class ReadingState {
    public final Service service;
    public final String issueId;
    public int currentArticle;
    public int currentSection;
    public final List<String> openedArticles = new ArrayList<>();

    public ReadingState(Service service, String issueId) {
        this.service = service;
        this.issueId = issueId;
    }
}
