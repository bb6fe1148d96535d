package app.core;

import java.util.Date;

/** An issue or publication the library and radio list: what they show of it and how it is read. */
public interface RadioItem {
    String getCid();

    String getServiceName();

    String getTitle();

    Date getIssueDate();

    int getIssueVersion();

    String getExpungeVersion();

    String getSchedule();

    String getPreviewUrl();

    boolean getEnableSmart();

    boolean isFree();

    boolean isSponsored();

    boolean hasSupplements();

    boolean isRadioSupported();
}
