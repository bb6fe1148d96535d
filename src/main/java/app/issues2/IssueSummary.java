/*
 * Snapshots a Publication into an immutable RadioItem. The constructor copies every value once, so
 * later changes to the publication's fields do not show here, except hasSupplements, which still
 * asks the stored publication on each call. Most getters return the copied fields; sponsorship and
 * the preview URL have fixed answers.
 */
package app.issues2;

import java.util.Date;

import app.model.newspaper.Publication;

import tp.i_2;

import app.core.RadioItem;

public final class IssueSummary implements RadioItem {

    public final String cid;
    public final String title;
    public final String serviceName;
    public final int issueVersion;
    public final String expungeVersion;
    public final String schedule;
    public final Date issueDate;
    public final boolean radioSupported;
    public final boolean free;
    public final Publication publication;
    public final int issueDayOffset;
    public final int issueDayLimit;
    public final boolean enableSmart;

    /**
     * Each field is read exactly once, at construction; cid is passed to i_2.e with its name
     * before it is stored.
     */
    public IssueSummary(Publication newspaper) {
        i_2.f(newspaper, "newspaper");
        this.publication = newspaper;
        this.issueVersion = newspaper.issueVersion;
        this.expungeVersion = newspaper.expungeVersion;
        this.issueDayOffset = newspaper.dayOffset;
        this.issueDayLimit = newspaper.dayLimit;
        this.enableSmart = newspaper.enableSmart;
        this.schedule = newspaper.schedule;
        this.serviceName = newspaper.getServiceName();
        this.radioSupported = newspaper.isRadioSupported();
        String cid = newspaper.cid;
        i_2.e(cid, "newspaper.cid");
        this.cid = cid;
        // Prefer the description over the plain title when one is set
        String description = newspaper.description;
        // Only null falls back to the title, so an empty-string description still wins and yields
        // an empty title.
        this.title = description == null ? newspaper.title : description;
        this.issueDate = newspaper.issueDate;
        this.free = newspaper.free;
    }

    @Override
    public int getIssueVersion() {
        return this.issueVersion;
    }

    @Override
    public boolean isRadioSupported() {
        return this.radioSupported;
    }

    @Override
    public boolean isSponsored() {
        // No summary built here is ever sponsored.
        return false;
    }

    @Override
    public boolean hasSupplements() {
        // The only getter that delegates, so its answer follows the publication's current state
        // rather than the snapshot.
        return this.publication.hasSupplements();
    }

    @Override
    public String getSchedule() {
        return this.schedule;
    }

    @Override
    public String getServiceName() {
        return this.serviceName;
    }

    @Override
    public Date getIssueDate() {
        return this.issueDate;
    }

    @Override
    public String getCid() {
        return this.cid;
    }

    @Override
    public String getPreviewUrl() {
        // Summaries carry no preview image URL; callers must handle null.
        return null;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String getExpungeVersion() {
        return this.expungeVersion;
    }

    @Override
    public boolean isFree() {
        return this.free;
    }

    @Override
    public boolean getEnableSmart() {
        return this.enableSmart;
    }
}
