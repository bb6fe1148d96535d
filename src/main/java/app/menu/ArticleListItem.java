package app.menu;

import app.selection.ArticleSelection;
import quickaction.QuickAction;

import au.com.pacificmags.digital.diabeticliving.R;

/**
 * One row of an action menu: a header, an action, or an option with a checked state. Picking it
 * runs its selection, or tells its listener the row's icon id.
 */
public class ArticleListItem {

    public interface OnOptionSelectedListener {
        void onOptionSelected(int id);
    }

    public static final int TYPE_ACTION = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_OPTION = 2;

    public int itemType;
    public int iconRes;
    public String title;
    public String subtitle;
    public boolean checked;
    public OnOptionSelectedListener clickListener;
    public final ArticleSelection selection;
    public boolean requiresAccess;
    public boolean enabled = true;
    public int layoutRes = R.layout.menu_list_item_light;
    /** Colour of the row's title; 0 keeps the layout's. */
    public int colorRes;
    /** Binds a row drawn from its own layout once its view is made. */
    public QuickAction.OnViewClickListener action;

    /** A row that sets its own layout and action. */
    public ArticleListItem() {
        this.selection = null;
    }

    public ArticleListItem(int type, int iconRes, String title, String subtitle, OnOptionSelectedListener clickListener) {
        this.itemType = type;
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
        this.clickListener = clickListener;
        this.selection = null;
    }

    public ArticleListItem(int iconRes, String title, String subtitle, boolean checked, OnOptionSelectedListener clickListener) {
        this(TYPE_OPTION, iconRes, title, subtitle, clickListener);
        this.checked = checked;
    }

    public ArticleListItem(int iconRes, String title, ArticleSelection selection) {
        this.itemType = TYPE_ACTION;
        this.iconRes = iconRes;
        this.title = title;
        this.selection = selection;
    }

    public final void select() {
        if (selection != null) {
            selection.onSelected();
        } else if (clickListener != null) {
            clickListener.onOptionSelected(iconRes);
        }
    }
}
