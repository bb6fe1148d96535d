/*
 * Models a catalog title or issue, identified for equals and hashCode by cid plus issue date, and
 * built either from a LibraryItem or from a Document. The service it belongs to is kept as an id
 * in the inherited lastUpdate field, which getServiceName and getServices resolve back through the
 * AppContainer service registry. Aggregate getters walk children for the highest rate and latest
 * issue date, and walk subPublications recursively for services. Text helpers derive search text
 * with diacritics stripped and a sort title without a leading "The ", and parseFrequency turns
 * schedule strings or weekday masks into a Period.
 */
package app.model.newspaper;

import android.text.TextUtils;

import au.com.pacificmags.digital.diabeticliving.R;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.MastheadInfo;
import com.evsanor.pressreader.android.publications.model.Document;

import app.core.Period;
import app.core.RadioItem;
import dates.DateFormats;
import app.library.LibraryItem;
import app.core.locator.AppContainer;
import logging.Logger;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

public final class Publication extends UpdateStamped implements Cloneable, RadioItem {
    /**
     * Used after NFKD decomposition: removing these combining marks reduces accented letters to
     * their base letters, so "Café" becomes "Cafe".
     */
    public static final Pattern DIACRITICS_PATTERN = Pattern.compile("[\\p{InCombiningDiacriticalMarks}+]");
    /**
     * Flag 32 is Pattern.DOTALL. Each of the first seven positions must be that weekday's initial
     * in either case or '-', and anything may follow, e.g. "SMTWTFS" or "-m-w-f- monthly".
     */
    public static final Pattern SMTWTFS_PATTERN = Pattern.compile("[Ss-][Mm-][Tt-][Ww-][Tt-][Ff-][Ss-].*", 32);
    /**
     * Raw list whose elements are cast to Publication by getMaxRate and getLatestIssueDate.
     */
    public ArrayList children = new ArrayList();
    public long id;
    public String cid;
    public Country settings;
    public String alternateCid;
    public ArrayList editions;
    public boolean enableSmart;
    public String expungeVersion = "";
    public Date issueDate;
    public Date expiryDate;
    public String slug;
    public String language;
    public String region;
    public PublicationType publicationType;
    public ArrayList sections;
    public ArrayList supplements;

    /**
     * Stays null until getSubPublications first creates it; getServices reads the field directly
     * and treats null like empty.
     */
    public List<Publication> subPublications;
    public ArrayList relatedItems;
    public MastheadInfo masthead;
    public int downloadCount;
    public int supplementCount;

	public boolean addable;
    public boolean locked;
	public String schedule;
	public String title;

    /**
     * Cache filled by getSortTitle on first use.
     */
    public String sortTitle;
    public String subtitle;
    public String previewText;
    public String shareUrl;
    public String description;
    public Language layout;
    public boolean expanded;
    public String thumbnailId;
    public int pageCount;
    public boolean subscribed;
    public boolean visible = true;
    public int issueVersion;
    public boolean free;
    public boolean hidden;
    public boolean newIssue;
    public boolean offline;
    public String replacementCid;
    public Integer featuredRank;
    public int rate;
    public int type;
    public long order;
    public int rank;
    public String searchKey;
    public boolean radioCapable;
    public int radioCount;
    public boolean favorite;
    public boolean adsAllowed = true;
    public int dayOffset, dayLimit;
    public Publication parent;
    public Document document;
    
    /** Whether the title's language is written right to left. */
    public boolean isRightToLeft() {
        // A null language gives false; otherwise a Locale is built from the language code on every
        // call.
        return language != null && TextUtils.getLayoutDirectionFromLocale(new Locale(language)) == android.view.View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Only cid, title, issue date, visibility and the service id are copied; every other field
     * keeps its default.
     */
    public static Publication fromCatalogEntry(LibraryItem entry) {
        Publication publication = new Publication();
        String serviceName = entry.getServiceName();
        Service service = null;
        if (serviceName != null) {
            // The service is looked up by name and only its id is stored, in lastUpdate; a null
            // name or an unregistered service leaves lastUpdate at its default.
            service = AppContainer.getInstance().getServiceRegistry().findServiceByName(serviceName);
        }
        if (service != null) {
            publication.lastUpdate = service.id;
        }
        publication.cid = entry.getCid();
        publication.title = entry.getTitle();
        publication.issueDate = entry.getIssueDate();
        // Visibility is the inverse of the entry's hidden flag.
        publication.visible = !entry.hidden;
        return publication;
    }

    public static Publication fromDocument(Document document) {
        Publication publication = new Publication();
        // The numeric document id becomes the cid in string form.
        publication.cid = String.valueOf(document.getId());
        publication.title = document.getTitle();
        publication.publicationType = PublicationType.Document;
        // getThumbnail() is dereferenced directly, so a document without a thumbnail throws
        // NullPointerException here.
        publication.thumbnailId = document.getThumbnail().getImageId();
        publication.document = document;
        return publication;
    }

    public static final class PublicationWrapper {
        public Publication publication = new Publication();
    }

    public enum PublicationType {
        Newspaper,
        Magazine,
        Book,
        Document;

        public static PublicationType parse(String type) {
            // Matching ignores case; any other string, null included, falls through to Newspaper.
            if ("Magazine".equalsIgnoreCase(type)) {
                return Magazine;
            }
            if ("Book".equalsIgnoreCase(type)) {
                return Book;
            }
            if ("Document".equalsIgnoreCase(type)) {
                return Document;
            }
            return Newspaper;
        }

        public String getLocalizedName() {
            // Each name is looked up in the app context's resources on every call; Newspaper is
            // served by the default branch.
            switch (this) {
                case Magazine:
                    return AppContainer.getInstance().context.getResources().getString(R.string.magazines);
                case Book:
                    return AppContainer.getInstance().context.getResources().getString(R.string.books);
                case Document:
                    return AppContainer.getInstance().context.getResources().getString(R.string.documents);
                default:
                    return AppContainer.getInstance().context.getResources().getString(R.string.newspapers);
            }
        }

        public String getAnalyticsName() {
            switch (this) {
                case Newspaper:
                    return "newspaper";
                case Magazine:
                    return "magazine";
                case Book:
                    return "book";
                case Document:
                    return "document";
                default:
                    return "";
            }
        }
    }

    public Publication() {
        // Every instance starts as a Newspaper; fromDocument changes this to Document.
        this.publicationType = PublicationType.Newspaper;
    }

    @Override
    public final Object clone() {
        Publication publication = null;
        try {
            // If cloning is refused, the exception is logged and null is returned, so callers must
            // handle a null copy.
            return (Publication) super.clone();
        } catch (CloneNotSupportedException e) {
            Logger.log(e);
            return publication;
        }
    }

    public final String getSearchText() {
        StringBuilder sourceBuilder = new StringBuilder();
        // title must be non-null, because Normalizer.normalize rejects null.
        String normalized = Normalizer.normalize(this.title, Normalizer.Form.NFKD);
        // The title is added only in its stripped form, and only when NFKD changed it. E.g. title
        // "Café" with subtitle "Daily" gives "Cafe Daily", while title "Times" with no subtitle
        // gives an empty string.
        if (!this.title.equals(normalized)) {
            sourceBuilder.append(DIACRITICS_PATTERN.matcher(normalized).replaceAll(""));
        }
        if (!TextUtils.isEmpty(this.subtitle)) {
            if (sourceBuilder.length() > 0) {
                sourceBuilder.append(" ");
            }
            // The subtitle is always appended as is, followed by its stripped form when NFKD
            // changes it.
            sourceBuilder.append(this.subtitle);
            normalized = Normalizer.normalize(this.subtitle, Normalizer.Form.NFKD);
            if (!this.subtitle.equals(normalized)) {
                sourceBuilder.append(" ");
                sourceBuilder.append(DIACRITICS_PATTERN.matcher(normalized).replaceAll(""));
            }
        }
        return sourceBuilder.toString();
    }

    @Override
    public final boolean equals(Object other) {
        boolean z = true;
        if (this == other) {
            return true;
        }
        if (other == null || Publication.class != other.getClass()) {
            return false;
        }
        Publication publication = (Publication) other;
        Date date = this.issueDate;
        Date date2 = publication.issueDate;
        SimpleDateFormat simpleDateFormat = DateFormats.DATE_FORMAT;
        // Only issue date and cid decide equality, both compared null-tolerantly, matching the
        // fields hashCode combines.
        if (!Objects.equals(date, date2) || !Objects.equals(this.cid, publication.cid)) {
            z = false;
        }
        return z;
    }

    @Override
    public final String getCid() {
        return this.cid;
    }

    @Override
    public final String getServiceName() {
        // lastUpdate holds the service id set by fromCatalogEntry; null is returned when the
        // registry has no such service.
        Service service = AppContainer.getInstance().getServiceRegistry().findService(this.lastUpdate);
        if (service != null) {
            return service.getName();
        }
        return null;
    }

    @Override
    public final boolean getEnableSmart() {
        return this.enableSmart;
    }

    @Override
    public final String getExpungeVersion() {
        return this.expungeVersion;
    }

    @Override
    public final Date getIssueDate() {
        return this.issueDate;
    }

    @Override
    public final int getIssueVersion() {
        return this.issueVersion;
    }

    @Override
    public final boolean isFree() {
        return this.free;
    }

    @Override
    public final String getPreviewUrl() {
        return null;
    }

    @Override
    public final String getSchedule() {
        return this.schedule;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final boolean hasSupplements() {
        return this.supplementCount > 0;
    }

    @Override
    public final boolean isSponsored() {
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = 0;
        String str = this.cid;
        // Combines cid and issue date, the fields equals compares: a null cid and a null date give
        // (0 + 31) * 31 + 0 = 961.
        int hashCode2 = (((str == null ? 0 : str.hashCode()) + 31) * 31);
        Date date = this.issueDate;
        if (date != null) {
            hashCode = date.hashCode();
        }
        return hashCode2 + hashCode;
    }

    @Override
    public final boolean isRadioSupported() {
        // Type 1 is never radio-supported; otherwise both radioCapable and a positive radioCount
        // are required, e.g. type 0, radioCapable true, radioCount 2 gives true.
        boolean z = this.type == 1;
        return !z && this.radioCapable && this.radioCount > 0;
    }

    public final int getMaxRate() {
        // Starts from this publication's own rate and keeps the largest seen over children, e.g.
        // own 3 with children rated 5 and 2 gives 5; with no children the own rate is returned.
        int i = this.rate;
        Iterator it = this.children.iterator();
        while (true) {
            int i2 = i;
            if (!it.hasNext()) {
                return i2;
            }
            i = ((Publication) it.next()).rate;
            if (i2 > i) {
                i = i2;
            }
        }
    }

    public final List<Publication> getSubPublications() {
        // Created on first access, so a caller can add to the returned list and have it kept on
        // this publication.
        if (this.subPublications == null) {
            this.subPublications = new ArrayList();
        }
        return this.subPublications;
    }

    public final List<Service> getServices() {
        // Keyed by service name, so a service reached through several sub-publications appears
        // once, with the last put winning; the returned order follows Hashtable iteration, not
        // discovery order.
        Hashtable hashtable = new Hashtable();
        Service findService = AppContainer.getInstance().getServiceRegistry().findService(this.lastUpdate);
        if (findService != null) {
            hashtable.put(findService.getName(), findService);
        }
        if (this.subPublications != null && !this.subPublications.isEmpty()) {
            for (Publication services : this.subPublications) {
                // Recurses into each sub-publication, which resolves its own lastUpdate and its
                // own sub-publications in turn.
                for (Service service2 : services.getServices()) {
                    hashtable.put(service2.getName(), service2);
                }
            }
        }
        return new ArrayList(hashtable.values());
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(this.title)) {
            // A non-empty title is returned with a trailing space, e.g. "Times "; otherwise the
            // inherited toString is used.
            stringBuilder.append(this.title + " ");
        }
        return stringBuilder.length() > 0 ? stringBuilder.toString() : super.toString();
    }

    public final String getSortTitle() {
        // Computed once and cached: a case-sensitive leading "The " is removed and the rest
        // trimmed, e.g. "The Age" becomes "Age". It stays null while title is empty and is not
        // recomputed if title changes later.
        if (this.sortTitle == null && !TextUtils.isEmpty(this.title)) {
            this.sortTitle = this.title.replaceFirst("^The ", "").trim();
        }
        return this.sortTitle;
    }

    public final boolean hasAlternateCid() {
        // Based on replacementCid: true only when it is non-empty and differs from cid, which must
        // then be non-null.
        return !TextUtils.isEmpty(this.replacementCid) && !this.cid.equals(this.replacementCid);
    }

    public final String getSearchKey() {
        // Never returns null, so moveMatchesToFront can compare the result directly.
        return this.searchKey != null ? this.searchKey : "";
    }

    public final Date getLatestIssueDate() {
        // Starts from the own issue date. A child's date replaces the current value when the
        // current value is null or the child's date is strictly later, and a null child date never
        // replaces a non-null one. E.g. own null with children dated day 5, null and day 3 gives
        // day 5.
        Date date = this.issueDate;
        Iterator it = this.children.iterator();
        while (true) {
            Date date2 = date;
            if (!it.hasNext()) {
                return date2;
            }
            Publication publication = (Publication) it.next();
            if (date2 != null && (publication.issueDate == null || publication.issueDate.compareTo(date2) <= 0)) {
                date = date2;
            } else {
                date = publication.issueDate;
            }
        }
    }

    public static Period parseFrequency(String frequenceString) {
        Period value = null;
        // Null or empty input yields null; keywords below are matched against the whole string
        // after lowercasing with Locale.US.
        if (frequenceString == null || frequenceString.length() <= 0) {
            return null;
        }
        Period value2;
        String lowerSchedule = frequenceString.toLowerCase(Locale.US);
        // "smtwsfs" counts as daily here, and "smtwtfsbiweekly" counts as bi-weekly below.
        if ("daily".equals(lowerSchedule) || "smtwsfs".equals(lowerSchedule)) {
            value2 = Period.Daily;
        } else if ("weekly".equals(lowerSchedule)) {
            value2 = Period.Weekly;
        } else if ("biweekly".equals(lowerSchedule) || "bi-weekly".equals(lowerSchedule) || "fortnightly".equals(lowerSchedule) || "smtwtfsbiweekly".equals(lowerSchedule)) {
            value2 = Period.BiWeekly;
        } else if ("monthly".equals(lowerSchedule)) {
            value2 = Period.Monthly;
        } else if ("bimonthly".equals(lowerSchedule) || "bi-monthly".equals(lowerSchedule)) {
            value2 = Period.BiMonthly;
        } else if ("quarterly".equals(lowerSchedule)) {
            value2 = Period.Quarterly;
        } else if ("semiannual".equals(lowerSchedule) || "semi annual".equals(lowerSchedule) || "semi-annual".equals(lowerSchedule)) {
            value2 = Period.HalfYearly;
        } else if ("annual".equals(lowerSchedule)) {
            value2 = Period.Yearly;
        } else if ("biannual".equals(lowerSchedule) || "bi-annual".equals(lowerSchedule)) {
            value2 = Period.BiYearly;
        } else if ("irregular".equals(lowerSchedule)) {
            value2 = Period.Irregular;
        } else if ("oneoff".equals(lowerSchedule) || "one-off".equals(lowerSchedule)) {
            value2 = Period.OneOff;
        } else {
            // Unmatched input defaults to null, so strings of one to six characters that match no
            // keyword give null.
            value2 = value;
            if (frequenceString.length() >= 7) {
                // The first seven characters are a weekday mask, '-' marking a day without an issue
                String firstWeek = frequenceString.substring(0, 7);
                // Every occurrence of the mask is removed and the trimmed rest is parsed
                // recursively; the rest is at least seven characters shorter, so the recursion
                // ends. E.g. "-M-----" leaves an empty rest, which parses to null.
                Period parseFrequency = parseFrequency(frequenceString.replace(firstWeek, "").trim());
                // A rest period whose ordinal comes after Weekly's wins outright; otherwise the
                // mask alone decides.
                if (parseFrequency == null || parseFrequency.ordinal() <= Period.Weekly.ordinal()) {
                    if (SMTWTFS_PATTERN.matcher(firstWeek).matches()) {
                        int count = Math.min(7, firstWeek.length());
                        int issuesCount = 0;
                        // Counts days that have an issue: one gives Weekly, five or more give
                        // Daily, and zero or two to four, or a mask failing the pattern, leave
                        // null. E.g. "-M-----" is Weekly, "SMTWTF-" is Daily and "-M-W-F-" is
                        // null.
                        for (int i = 0; i < count; i++) {
                            if (firstWeek.charAt(i) != '-') {
                                issuesCount++;
                            }
                        }
                        if (issuesCount == 1) {
                            value2 = Period.Weekly;
                        } else if (issuesCount >= 5) {
                            value2 = Period.Daily;
                        }
                    }
                } else {
                    value2 = parseFrequency;
                }
            }
        }
        return value2;
    }

    public final Period getFrequency() {
        // Parsed again from schedule on every call; the result is not cached.
        return parseFrequency(this.schedule);
    }

    public final String getEffectiveCid() {
        // alternateCid, when non-null, takes precedence over cid.
        return this.alternateCid == null ? this.cid : this.alternateCid;
    }
}
