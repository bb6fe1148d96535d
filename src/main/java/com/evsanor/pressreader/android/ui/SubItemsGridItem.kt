/*
 * Grid cell model for one publication on the order screen. Binding the cell pushes that
 * publication into the order fragment's state through a dispatched action. The rest of the cell's
 * behaviour is inherited from the base class, which is built here with a fixed false as its sixth
 * argument.
 */
package com.evsanor.pressreader.android.ui

import android.content.Context
import android.view.View
import app.download.ui.NewspaperOpenHandler as BaseCatalogItem
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import io.a_2 as DisposableBag
import app.issues2.IssueSummary
import app.model.newspaper.Publication
import app.actions.CatalogAction
import app.actions.OrderFragment

class SubItemsGridItem(
    baseUrl: String,
    mode: NewspaperFilter.Mode,
    private val fragment: OrderFragment,
    private val newspaper: Publication,
    newspaperModel: IssueSummary,
    subscription: DisposableBag,
    gridWidth: Int,
    gridHeight: Int,
    showTitles: Boolean,
    showLabels: Boolean
) :
    BaseCatalogItem(
        newspaperModel,
        subscription,
        baseUrl,
        gridWidth,
        gridHeight,
        showTitles,
        false,
        showLabels,
        mode
    ) {
    /**
     * Binding makes this publication the fragment's current newspaper. Ordering is reset before
     * OnSetNewspaper is dispatched, and the screen's scroll view goes back to the top.
     */
    override fun onItemBound(context: Context?, view: View, invalidatedModel: Boolean) {
        fragment.isOrdering = false
        fragment.dispatchAction(CatalogAction.OnSetNewspaper(newspaper))
        // The scroll view is nullable in the binding, so the reset is skipped when the inflated
        // layout lacks it.
        fragment.binding.orderRootScrollViewLargeLand?.scrollTo(0, 0)
    }
}
