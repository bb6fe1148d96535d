package lj;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** An issue as the radio reads it: its service, the page image url template, its pages by number and its sections. */
public final class IssueData {
    public Service service;
    public String pageUrl;
    public final Map<Integer, PageData> pages = new TreeMap<>();
    public final List<RadioSection> sections = new ArrayList<>();
}
