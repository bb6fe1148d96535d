package app.options;

import app.menu.ArticleListItem;

/**
 * Lets the user pick one of several options.
 */
public final class OptionPicker {
    private OptionPicker() {
    }

    /** Continues the task that asked for the choice, with the picked option's id. */
    public interface ContinuationCallback extends ArticleListItem.OnOptionSelectedListener {
    }
}
