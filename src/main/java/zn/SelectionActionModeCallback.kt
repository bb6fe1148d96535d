package zn

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/** Text selection in the reader web view: the selection shows, with no menu of actions. */
class SelectionActionModeCallback : ActionMode.Callback {
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        menu.clear()
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = false

    override fun onDestroyActionMode(mode: ActionMode) {}
}
