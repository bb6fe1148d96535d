package app.panels

import androidx.fragment.app.Fragment

/** A side panel shown next to the reading screen; it holds no state of its own. */
class PanelFragment : Fragment() {
    companion object
}
