package toolbar;

import android.content.DialogInterface;

import app.issues.IssuesViewModel;
import app.library.LibraryItem;

/** A dialog button's action on its target; kind 3 (My Library's delete confirmation) removes the selected issues. */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogActionListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 3) {
            IssuesViewModel model = (IssuesViewModel) target;
            // each selected issue leaves the library with its files; the list reloads without them
            for (Object item : model.selection) {
                ((LibraryItem) item).remove();
            }
            model.selection.clear();
            model.selectedItems.c(model.selection);
            model.catalog.refresh(true);
        }
    }
}
