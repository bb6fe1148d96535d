/*
 * Shows a dialog asking the user to allow push notifications. It resolves its permission helper on
 * attach, builds a centred empty-state layout with an image, title, description, an allow button
 * and a text button, and marks the request as shown once the view exists. The allow button is
 * wired through ClickDispatcher kind 1, which asks the helper to request the permission from the
 * host activity. Any permission result closes the dialog.
 */
package app.account

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import au.com.pacificmags.digital.diabeticliving.R
import componentgraph.AppComponent
import componentgraph.ComponentAccessor
import config.Config
import app.flow.ui.BaseDialogFragment
import app.core.locator.AppContainer
import app.notifications.NotificationPermissions
import app.ui.EmptyStateBuilder

class PushNotificationsRequestFragment : BaseDialogFragment() {
    /**
     * Set in onAttach, before any view or click exists. ClickDispatcher kind 1 reads it, so the
     * field must be initialized before the button can be pressed.
     */
    lateinit var permissionHelper: NotificationPermissions

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val component = ComponentAccessor.Holder.INSTANCE.get() as AppComponent
        this.permissionHelper = component.appContext.eventBus
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val builder = EmptyStateBuilder(context)
        builder.addImage(2131230859, 0, 0)
        val context1 = this.requireContext()
        val titleColor = ContextCompat.getColor(context1, R.color.colorOnSecondary)
        // The 16 dp margin is converted to pixels by density: a density of 2.0 gives 32 px. The
        // same value is computed again for the description and the button.
        val titleMargin = (Config.density * 16f).toInt()
        builder.addTitle(R.string.push_notifications_request_title, titleMargin, 0, 0f, null, titleColor, 0, 0)
        val descColor = ContextCompat.getColor(this.requireContext(), R.color.colorOnSecondary)
        val descMargin = (Config.density * 16f).toInt()
        builder.addText(R.string.push_notifications_request_description, descMargin, 0, descColor, 0, 0, 0, 0, 0f, 0)
        val buttonMargin = (16f * Config.density).toInt()
        // Kind 1 makes the allow button call permissionHelper.requestNotificationPermission with
        // this fragment's activity.
        val clickDispatcher = ClickDispatcher(this, 1)
        // generateViewId gives each button an id that does not clash with other generated ids.
        builder.addButton(R.string.push_notifications_request_allow, buttonMargin, 0, clickDispatcher, ViewCompat.generateViewId())
        val dismissClick = com.braze.ui.inappmessage.ClickListeners(this, 2)
        builder.addTextButton(dismissClick, ViewCompat.generateViewId())
        val container_ = builder.layout
        container_.setBackground(ContextCompat.getDrawable(container_.context, R.drawable.banner_bg))
        container_.setGravity(Gravity.CENTER_VERTICAL)
        return container_
    }

    /**
     * The dialog closes whatever the grant result is, so a denied request also ends the prompt.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        android.support.v4.media.session.d_2.l(AppContainer.instance().getUserSettings().preferences, "show_notifications_request", false)
    }

    companion object
}
