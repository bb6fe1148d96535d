package app.ui.handlers

import androidx.lifecycle.ViewModel
import app.bus.EventBus
import app.core.ServiceRepository
import app.events.FeedRefreshedEvent
import app.events.ServiceChangedEvent
import app.events.ServicesUpdatedEvent
import com.evsanor.pressreader.android.core.Service
import config.AppConfiguration
import events.ProfileUpdatedEvent
import go.i_2

/**
 * The account side of the More screen: the current service, and the bus events after which the
 * screen shows the account, the profile name or the service list again. A removed service (a sign-out)
 * changes the account as well.
 */
class ServiceEventViewModel(val serviceManager: ServiceRepository, val appConfiguration: AppConfiguration) : ViewModel() {
    val accountChanges: i_2<Any> = EventBus.instance.listen(Any::class.java).h { it is ServiceChangedEvent || it is FeedRefreshedEvent }
    val profileChanges: i_2<ProfileUpdatedEvent> = EventBus.instance.listen(ProfileUpdatedEvent::class.java)
    val servicesChanges: i_2<ServicesUpdatedEvent> = EventBus.instance.listen(ServicesUpdatedEvent::class.java)

    fun getService(): Service? = serviceManager.getCurrentService()
}
