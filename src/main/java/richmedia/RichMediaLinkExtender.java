package richmedia;

import java.util.Date;

/** Completes a rich-media link with the issue it belongs to. */
public interface RichMediaLinkExtender {
    String extendRichMediaLink(String url, String cid, Date issueDate);
}
