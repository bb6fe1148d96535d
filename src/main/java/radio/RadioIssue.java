package radio;

import com.evsanor.pressreader.android.core.Service;

/** An issue the radio asks to open, by its key (id prefix then suffix) on its service. */
public final class RadioIssue {
    public final String issueKey;
    public final Service service;

    public RadioIssue(String issueKey, Service service) {
        this.issueKey = issueKey;
        this.service = service;
    }
}
