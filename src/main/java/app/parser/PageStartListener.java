/*
 * Runs at the start of each page element. It builds a fresh Page from the element's attributes and
 * makes it the current page of both the IssueParser and the section parser. Later listeners for
 * links, articles and the page end therefore all write to the same page.
 */
package app.parser;

import android.sax.StartElementListener;

import app.article2.Issue;
import app.article2.Page;
import app.article2.PageSize;

import app.article.parse.SectionXmlParser;

import org.xml.sax.Attributes;

public final class PageStartListener implements StartElementListener {

    public final IssueParser issueParser;

    public final Issue issue;

    public final SectionXmlParser sectionsXmlParser;

    public PageStartListener(IssueParser issueParser, Issue issue, SectionXmlParser sectionsXmlParser) {
        this.issueParser = issueParser;
        this.issue = issue;
        this.sectionsXmlParser = sectionsXmlParser;
    }

    @Override
    public final void start(Attributes attributes) {
        IssueParser issueParser = this.issueParser;
        Issue issue = this.issue;
        SectionXmlParser sectionsXmlParser = this.sectionsXmlParser;
        issueParser.currentPage = new Page();
        issueParser.currentPage.issue = issue;
        issueParser.currentPage.issueLayout = issueParser.layout;
        // attributes.getValue returns null for a missing attribute. parseInt then throws
        // NumberFormatException, as it does for a non-numeric value.
        issueParser.currentPage.number = Integer.parseInt(attributes.getValue("number"));
        issueParser.currentPage.name = attributes.getValue("name");
        // The label starts out equal to the name.
        issueParser.currentPage.label = issueParser.currentPage.name;
        issueParser.currentPage.sectionName = attributes.getValue("section");
        issueParser.currentPage.size = PageSize.parse(attributes.getValue("rect"));
        // zoom_scales is a comma-separated list of integers; for example, "100,200,400" gives
        // zoomScales {100, 200, 400}. A missing attribute throws NullPointerException here.
        String[] split = attributes.getValue("zoom_scales").split(",");
        issueParser.currentPage.zoomScales = new int[split.length];
        for (int i = 0; i < split.length; i++) {
            issueParser.currentPage.zoomScales[i] = Integer.parseInt(split[i]);
        }
        sectionsXmlParser.currentPage = issueParser.currentPage;
    }
}
