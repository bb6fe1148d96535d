package app.settings3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import app.settings4.SettingsFragment.SettingsMode

/**
 * The settings side menu: one row per id of SettingsFragment.menuSectionIds, the selected one
 * checked. A tap selects the row and asks the listener to open that section.
 */
class SettingsMenuFragment : Fragment() {

    interface Listener {
        fun openSection(section: Int)
    }

    var selectedIndex = 0
    var listener: Listener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ids = SettingsFragment.menuSectionIds
        // Section ids follow the order of SettingsMode, so id 1 is General and 6 is Debug.
        val titles = ids.map { SettingsMode.values()[it].name }
        return ListView(inflater.context).apply {
            choiceMode = ListView.CHOICE_MODE_SINGLE
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_activated_1, titles)
            if (selectedIndex in ids.indices) setItemChecked(selectedIndex, true)
            setOnItemClickListener { _, _, position, _ ->
                selectedIndex = position
                listener?.openSection(ids[position])
            }
        }
    }
}
