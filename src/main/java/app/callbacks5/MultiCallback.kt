/*
 * Groups several unrelated listener and callback implementations into one class. The constructor's
 * target and argument are cast inside each method to whatever that callback needs. An instance
 * therefore has to be built with the pair of values that matches the interface it is registered
 * under, or the casts throw ClassCastException. Only onAction reads kind, which chooses among
 * three menu actions. No state is shared between the methods beyond the three constructor values.
 */
package app.callbacks5

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import au.com.pacificmags.digital.diabeticliving.R

import com.evsanor.pressreader.android.NewspaperView
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar
import com.evsanor.pressreader.android.view.OrderImageView

import java.io.File
import java.io.FileOutputStream

import app.callbacks5.PersistedEventValue
import app.callbacks5.PersistedEvent
import app.callbacks5.m_2
import app.callbacks5.y_2

import app.actions.OrderFragment
import app.billing.PurchaseFlow
import app.publications.hub2.PublicationDetailsFragment
import app.cleanup.CleanupOptions
import app.core.locator.AppContainer
import com.evsanor.pressreader.android.publications.databinding.OrderBinding
import accounts.DialogClickListener
import common.ValuePair
import config.Config
import app.io.IoUtils
import layoutlisteners.MyLibrarySeeAllFragment
import app.library.DismissClickListener
import logging.Logger
import app.menu.ActionMenu
import app.model.newspaper.Publication
import sync.ConflictPolicy as MergeMode
import sync.PolicyHandler as OrderHelper
import app.bundles2.PaymentOptionsFragment
import app.popup.ActionPopup as MenuPopup
import app.publications2.TextViewDrawableUtils
import app.payment.PaywallEvent
import favorites.FavoritesRepository

class MultiCallback(private val target: Any?, private val argument: Any?, private val kind: Int) :
    y_2.a_2<Any, Any>, j7.a_2<Int, Any>, app.core.OrderHelper.ResultCallback, jo.c_2<Any, Any, Any>, o3.i_2, io.reactivex.CompletableOnSubscribe,
    ActionMenu.Listener, io.reactivex.functions.BiConsumer<Any?, Any?>, OrderImageView.Listener {

    /**
     * Puts each product into the map under its c value, so a later product with the same key
     * replaces an earlier one. The emitter then succeeds with that same mutable map instance, not
     * a copy.
     */
    override fun a(result: o3.f, products: List<o3.h_2>) {
        val emitter = target as io.reactivex.SingleEmitter<Any>
        val skuInfoList = argument as MutableMap<String, o3.h_2>
        for (product in products) {
            val productId = product.c
            skuInfoList[productId] = product
        }
        (emitter as to.b_2.a_2<Any>).onSuccess(skuInfoList)
    }

    /**
     * Fills the list in two passes. First it takes rows for the given transport context, then it
     * tops them up from every other priority value in declaration order until the total reaches
     * e.c(). For example, with e.c() at 10 and a first query returning 7, the next priority is
     * asked for 3, and the loop stops once remaining reaches 0.
     */
    override fun apply(param: Any): Any {
        val eventStore = target as y_2
        val transportContext = argument as k5.m_2
        val cursor = param as SQLiteDatabase
        val result = eventStore.w(cursor, transportContext, eventStore.e.c()) as ArrayList<PersistedEvent>
        for (priority in h5.d_2.values()) {
            if (priority != transportContext.d()) {
                // This is recomputed on each pass because result grows after every addAll.
                val remaining = eventStore.e.c() - result.size
                if (remaining <= 0) {
                    break
                }
                result.addAll(eventStore.w(cursor, transportContext.e(priority), remaining))
            }
        }
        val metadataMap = HashMap<Long, Set<y_2.b_2>>()
        // All metadata is read with one IN query built from the gathered ids; ids 4 and 9 give
        // "event_id IN (4,9)".
        val selection = StringBuilder("event_id IN (")
        for (i in result.indices) {
            selection.append(result[i].getId())
            if (i < result.size - 1) {
                selection.append(',')
            }
        }
        selection.append(')')
        y_2.G(
            cursor.query(
                "event_metadata",
                arrayOf("event_id", "name", "value"), selection.toString(), null, null, null, null
            ),
            ki.EventMetadataReader(metadataMap, 0)
        )

        // Events that have no metadata rows stay as they are. All others are replaced in place
        // through the iterator, so the list order, id and transport context are kept.
        val it = result.listIterator()
        while (it.hasNext()) {
            val entry = it.next()
            if (!metadataMap.containsKey(entry.getId())) {
                continue
            }
            val builder = entry.getEvent().j()
            for (metadata in metadataMap[entry.getId()]!!) {
                builder.b(metadata.a, metadata.b)
            }
            it.set(PersistedEventValue(entry.getId(), entry.getTransportContext(), builder.c()))
        }
        return result
    }

    /**
     * Only on tablets that have a thumbnail container, this centers the view vertically in the
     * container's height minus 40 density-scaled pixels. The same top margin goes to the content.
     * For example, a 600 px container at density 2 gives 520 available; a view 400 high then gets
     * a 60 px margin, and one 560 high gets 0 because the value is clamped. An inactive fragment
     * resets both margins to 0.
     */
    override fun onSizeChanged(view: OrderImageView) {
        val orderFragment = target as OrderFragment
        val binding = argument as OrderBinding

        if (orderFragment.isTablet && binding.thumbnailContainer != null) {
            val padding : Int
            val h = view.measuredHeight
            val availableHeight = binding.thumbnailContainer!!.measuredHeight - (40 * Config.density).toInt()
            if (orderFragment.isActive) {
                var padF = (availableHeight - h) / 2f
                padF = if (0f < padF) padF else 0f
                padding = padF.toInt()
            } else {
                padding = 0
            }
            (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin = padding
            (binding.content.layoutParams as ViewGroup.MarginLayoutParams).topMargin = padding
            // The margins were changed on the existing layout params object, so a new layout pass
            // has to be requested for them to apply.
            view.requestLayout()
        }

        val logoLoaderView = binding.logoLoader
        if (logoLoaderView != null) {
            logoLoaderView.setLogoProgressVisibility(0)
            logoLoaderView.setLogoVisibility(if (!binding.orderThumbnail.hasLogo()) 4 else 0)
        }
    }

    /**
     * Completes once the file is written; errors are logged and handed to the emitter, not rethrown, and the
     * bitmap is recycled in every case, so callers must
     * not use it afterwards.
     */
    override fun subscribe(emitter: io.reactivex.CompletableEmitter) {
        val file = target as File
        val bitmap = argument as Bitmap
        try {
            // A file with no parent makes the !! throw, which the catch below logs and passes to
            // the emitter.
            file.parentFile!!.mkdirs()
            val createEmitter = emitter as oo.c_2.a_2
            // The disposal checks skip opening and compressing once the subscriber is gone.
            // onComplete is still reached, and RxJava ignores it on a disposed emitter.
            if (!createEmitter.isDisposed) {
                val fos = FileOutputStream(file)
                try {
                    if (!createEmitter.isDisposed) {
                        // PNG is lossless, so Android ignores the quality value of 100 for this
                        // format.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                    }
                } finally {
                    IoUtils.closeQuietly(fos)
                }
            }
            createEmitter.onComplete()
        } catch (ignore: Throwable) {
            Logger.log(
                ignore
            )
            // tryOnError is used because, unlike onError, it does not forward the error to the
            // global RxJava handler when the emitter is already disposed.
            emitter.tryOnError(ignore)
        } finally {
            try {
                bitmap.recycle()
            } catch (ignore: Throwable) {
                Logger.log(
                    ignore
                )
            }
        }
    }

    override fun e(task: j7.g_2<Int>): Any {
        val context = target as Context
        val data = argument as Intent
        // The task is returned unchanged unless l6.e_2.a() is true and task.k() equals 402.
        return if (l6.e_2.a() && task.k() as Int == 402) oa.j_2.a(context, data).h(oa.i_2.c, m_2.e) else task
    }

    override fun onResult(purchased: Boolean) {
        val handler = target as PaywallEvent.StartOrder
        val host = argument as PaymentOptionsFragment
        handler.completion(purchased)
        // Clearing pendingRequest after the completion call leaves the host holding no finished
        // request.
        host.pendingRequest = null
    }

    /**
     * Applies the merge policy to the local list and the remote ids. Overwrite unfavorites every
     * remote id on the target service, passes each result to tp.h_2.z0 and keeps the local list.
     * Merge keeps the local list as is. Any other policy returns an empty list.
     */
    override fun j(localPubs: Any, remotePubs: Any): Any {
        val orderHelper = target as OrderHelper
        val toService = argument as Service
        var localPublications: List<*> = localPubs as List<*>
        val remote = remotePubs as List<String>

        when (orderHelper.policy) {
            MergeMode.Overwrite -> for (publicationId in remote) {
                tp.h_2.z0(FavoritesRepository(1).setFavorite(toService, publicationId, false))
            }
            MergeMode.Merge -> {}
            else -> {
                localPublications = emptyList<Any>()
            }
        }
        return localPublications
    }

    override fun accept(p1: Any?, p2: Any?) {
        val channelLists = target as PublicationDetailsFragment
        val publication = argument as Publication
        val text = p1 as String?
        val error = p2 as Throwable?
        val titleView = channelLists.titleView ?: return
        TextViewDrawableUtils.loadCompoundDrawable(titleView, text, publication.region)
    }

    override fun onAction(id: Int) {
        // Kind 2 toggles the article view mode and rebuilds the view, kind 6 opens the cleanup
        // period dialog, and any other kind switches the list to date sort.
        when (kind) {
            2 -> {
                val newspaperView = target as NewspaperView
                val popup = argument as MenuPopup
                popup.dismiss()
                val settings = newspaperView.settings
                val newArticleView = !settings.isNewArticleView()
                // The stored flag is the inverse of the current setting, so each call flips it.
                android.support.v4.media.session.d_2.l(settings.preferences, "new_article_view", newArticleView)
                var article = newspaperView.routerFragment?.state?.article
                val page = article?.startPage
                // only an article on the currently shown page is restored
                if (article == null || page == null || page.number != newspaperView.document.currentPage) {
                    article = null
                }
                // The fallback is the first article of the current page. If that page has no
                // articles, pendingArticleId is left as it was before recreate.
                if (article == null) {
                    val document = newspaperView.document
                    val articles = newspaperView.item.layout.getPage(document.currentPage)?.articles
                    if (articles != null && !articles.isEmpty()) {
                        article = articles[0]
                    }
                }
                if (article != null) {
                    // This is set on the class rather than on the instance that recreate is about
                    // to rebuild.
                    NewspaperView.pendingArticleId = article.getId()
                }
                newspaperView.recreate()
            }
            6 -> {
                val dialog = target as MenuPopup
                val fragment = argument as MyLibrarySeeAllFragment
                dialog.dismiss()
                // The popup is already dismissed when a detached fragment, with no activity, ends
                // the call here.
                val context = fragment.activity ?: return
                val builder = AlertDialog.Builder(context, R.style.Theme_Pressreader_Dark_Dialog_Alert)
                builder.setTitle(R.string.pref_cleanup)
                val options = CleanupOptions()
                val titles = options.titles
                val currentPeriod = AppContainer.get().settings().getKeepIssuesCount()
                // checked item is counted from 1; 0 when the current period is not listed
                var checkedItem = 0
                var position = 1
                // The loop stops at the first match, so duplicate values select the earlier entry;
                // with values 7, 14 and 30 and a current value of 14, checkedItem becomes 2.
                for (value in options.values) {
                    if (value == currentPeriod) {
                        checkedItem = position
                        break
                    }
                    position++
                }
                // The listener gets titles and values paired, so a chosen index can be mapped back
                // to its period value.
                builder.setSingleChoiceItems(titles, checkedItem, DialogClickListener(ValuePair(titles, options.values), 4))
                builder.setNegativeButton(R.string.btn_cancel, DismissClickListener.DISMISS)
                builder.show()
            }
            else -> {
                val listToolbar = target as PublicationsListToolbar
                val filter = argument as NewspaperFilter
                listToolbar.menuPopup?.dismiss()
                filter.setSort(NewspaperFilter.SortType.Date)
                // The menu items are rebuilt from the filter after the sort change so that they
                // reflect it, and the listener is notified afterwards.
                listToolbar.buildMenuItems(filter)
                listToolbar.detailsListener?.onFilterChanged(filter)
            }
        }
    }

}
