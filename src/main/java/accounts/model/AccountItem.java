package accounts.model;

import com.evsanor.pressreader.android.core.Service;

/** An account row: the service signed in to, how it is shown, and whether it can be picked. */
public class AccountItem implements AccountListItem {
    public final boolean enabled;
    public final boolean selected;
    public final Service service;
    public final String icon;
    public final String title;
    public final boolean hasAvatar;
    public final String avatarUrl;
    /** The count shown beside the account; null shows it as unregistered. */
    public String count;

    public AccountItem(boolean disabled, boolean selected, Service service, String icon, String title, boolean hasAvatar, String avatarUrl) {
        this.enabled = !disabled;
        this.selected = selected;
        this.service = service;
        this.icon = icon;
        this.title = title;
        this.hasAvatar = hasAvatar;
        this.avatarUrl = avatarUrl;
    }
}
