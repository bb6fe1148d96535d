/*
 * Declares an empty dialog fragment on BaseDialogFragment, with only an empty companion object.
 */
package app.auth2

import app.flow.ui.BaseDialogFragment

class LoginHostFragment : BaseDialogFragment()
{
    companion object
}
