package pageset;

import java.text.SimpleDateFormat;

import dates.DateFormats;

/** One page of a page set: the issue it comes from, its place there and its thumbnail size. */
public class PageInfo {
    /** Format of {@link #date}, the issue date. */
    public static final SimpleDateFormat DATE_FORMAT = DateFormats.DATE_FORMAT;

    public String cid;
    public String date;
    public String edition;
    public String issueId;
    public String issueTitle;
    public String issueDate;
    public String pageId;
    public int pageNumber;
    public int pageIndex;
    public int version;
    public int width;
    public int height;
    public int sourceWidth;

    public int getHeight() {
        return height;
    }
}
