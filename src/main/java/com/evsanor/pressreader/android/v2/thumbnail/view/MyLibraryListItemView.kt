/*
 * List row for a library item that adds selection, long-press, error handling and a listen button
 * to the base publication row. bind subscribes to the item's selection and error streams, and
 * resetThumbnail clears those subscriptions. Each bind therefore needs a reset before the next
 * one, or subscriptions pile up. The listen button is enabled only when a service is found and
 * radio is allowed for the item.
 */
package com.evsanor.pressreader.android.v2.thumbnail.view

import app.auth.ActionConsumer
import android.content.Context
import android.support.v4.media.session.d_2
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import androidx.core.content.ContextCompat
import au.com.pacificmags.digital.diabeticliving.R
import com.braze.ui.contentcards.view.ClickListeners
import com.evsanor.pressreader.android.publications.view.PublicationListItemView
import config.Config
import io.a_2 as DisposableBag
import app.publications.hub.DispatchFunction
import listeners.ThumbnailLongClickListener as LongClickListener
import app.core.locator.AppContainer
import app.download.ui.ItemModel
import app.download.ui.LibraryItemViewModel
import app.navigation2.FragmentRouter
import app.core.RadioItem

class MyLibraryListItemView(context: Context, attrs: AttributeSet?) :
    PublicationListItemView(context, attrs) {

    /**
     * True adds 2 dp of padding on every side of the thumbnail frame, for example 6 px at density
     * 3. False removes it.
     */
    var usingSelectionFrame: Boolean = false
        set(value) {
            field = value
            val padding = if (value) (2 * Config.density).toInt() else 0
            findViewById<View>(R.id.thumbnail_frame).setPadding(
                padding,
                padding,
                padding,
                padding
            )
        }
    private val subscriptions = DisposableBag()

    override fun bind(model: ItemModel) {
        super.bind(model)
        // Any model that is not a LibraryItemViewModel makes this cast throw ClassCastException.
        val libraryModel = model as LibraryItemViewModel
        setOnLongClickListener(LongClickListener(libraryModel))
        subscriptions.add(
            libraryModel.selectedItemsSubject
                .subscribe(DispatchFunction(this, 9))
        )
        subscriptions.add(
            libraryModel.errorSubject.subscribe(
                ActionConsumer(this, model, libraryModel, 3)
            )
        )

        val listenButton = findViewById<ImageButton>(R.id.item_listen)
        listenButton.bindListenButton(libraryModel.item)
    }

    override fun resetThumbnail() {
        super.resetThumbnail()

        subscriptions.clear()
    }

    fun ImageButton.bindListenButton(radioItem: RadioItem) {
        // Without a FragmentRouter context, the button is left exactly as it was.
        val navigation = this@MyLibraryListItemView.context as? FragmentRouter ?: return
        val serviceName = radioItem.serviceName
        // An empty service name falls back to the default service
        val service = if (serviceName.isNullOrEmpty()) {
            d_2.d()
        } else {
            AppContainer.get().serviceManager().findService(serviceName)
        }

        // Radio needs a service that was found and has not disabled radio, plus an item that
        // supports it. A null lookup disables the button.
        val isRadioSupported = service != null && !service.radioDisabled && radioItem.isRadioSupported

        isEnabled = isRadioSupported
        setColorFilter(
            ContextCompat.getColor(
                this@MyLibraryListItemView.context,
                if (isRadioSupported) R.color.colorOnSecondary else R.color.colorControlNormal
            )
        )
        // The click listener and visibility are set even when the button is disabled.
        setOnClickListener(ClickListeners(navigation, radioItem, serviceName, 4))

        visibility = View.VISIBLE
    }

    companion object {
        @JvmField
        val defaultState = 0
    }
}
