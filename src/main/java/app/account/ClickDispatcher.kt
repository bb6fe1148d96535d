/*
 * Routes clicks from many unrelated screens and views through one View.OnClickListener. The
 * constructor takes a target object and an integer kind, and onClick casts the target to the type
 * that kind expects and calls one action on it. Kinds 0 through 28 each have their own branch, and
 * every other value falls through to the order-submit branch. Most branches only forward to a
 * method of the target, such as finishing, dismissing, reloading or going back. Kind 18 builds a
 * product list for the payment screen, and kind 23 saves a collection through one of four request
 * paths and subscribes to the result.
 */
package app.account

import app.dispatch.AccountDetailsFragment
import app.dispatch.FeedAction
import adapters.SuccessConsumer
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import app.ralraro.RalraRoTextFragment
import app.articles.ArticleFragment
import au.com.pacificmags.digital.diabeticliving.R
import app.autotranslate.AutoTranslateSettingsFragment
import app.article.ui.CampaignGiftHolder
import app.ui.collections2.CollectionEditDialog
import app.ui.collections2.ErrorConsumer
import com.google.gson.JsonObject
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.analytics.customprofiles.RepositoryFunction
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle
import com.evsanor.pressreader.android.core.net.ApiRequest
import com.evsanor.pressreader.android.flow.base.FlowFragment
import com.evsanor.pressreader.android.home.view.PublicationsHomeView
import com.evsanor.pressreader.android.iap.IapProduct
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar
import com.evsanor.pressreader.android.pageslider.PageSliderView
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter
import com.evsanor.pressreader.android.publications.view.FeaturedPublicationsHeaderView
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.pressreader.android.reading.nativeflow.comments.CommentsThreadView
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock
import com.evsanor.pressreader.android.view.SearchView
import externalauth.AuthDialog
import features.ApiFeatures
import app.flow.ui.ArticleDetailsFragment
import app.home.MultipleRssHomeController
import app.issues.IssuesViewModel
import app.publications.CollectionFragment
import app.core.locator.AppContainer
import app.navigation2.AppNavigator
import app.actions.OrderFragment
import app.tools.ScrollTask
import app.payment.PremiumConfirmationFragment
import app.payment.ProductInfoMapper
import app.payment.options.PaymentOptionsFragment
import app.publications.hub2.PublicationDetailsFragment
import publications.PresenterResultHandler
import app.registration2.RegistrationFragment
import repository.CollectionUpdateCallable
import requests.CreateCollectionRequest
import requests.UpdateCollectionRequest
import tasks.LocalCollectionUpdateAction
import java.util.Objects

/**
 * The pairing of target and kind is the caller's responsibility: every branch casts target without
 * checking, so a target of the wrong type for its kind throws ClassCastException when the view is
 * clicked, not when the listener is created.
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only kind 18 fills this; it stays null there when no bundle list could be built.
        var list: ArrayList<IapProduct>? = null
        when (kind) {
            0 -> {
                val c1 = target as AuthorizationFragment
                val r1 = AuthorizationFragment.Companion
                c1.finish()
                return
            }
            1 -> {
                val c1 = target as PushNotificationsRequestFragment
                val j = PushNotificationsRequestFragment.Companion
                // The activity is looked up at click time, so requireActivity throws if the
                // fragment is no longer attached.
                val activity = c1.requireActivity()
                c1.permissionHelper.requestNotificationPermission(activity)
                return
            }
            2 -> {
                val c1 = target as RegistrationFragment
                val n1 = RegistrationFragment.Companion
                // The keyboard is hidden before dismiss so it does not stay open once the dialog
                // is gone.
                c1.showKeyboard(false, null)
                c1.dismiss()
                return
            }
            3 -> {
                val c1 = target as AccountDetailsFragment
                val h1 = AccountDetailsFragment.Companion
                c1.dispatchAction(FeedAction.ButtonClick)
                return
            }
            4 -> {
                val c1 = target as RalraRoTextFragment
                c1.showInfoDialog()
                return
            }
            5 -> {
                val c1 = target as ArticleFragment
                val t1 = ArticleFragment.Companion
                // The direction follows the reading order, so one button moves forward in
                // right-to-left content and back otherwise: rightToLeft true gives +1, false gives
                // -1.
                c1.scrollByPages(if (c1.rightToLeft) 1 else -1)
                return
            }
            6 -> {
                val c1 = target as FlowFragment
                // Turning off translation hides the disclaimer, empties the provider, resets its
                // language to null and then runs the post-layout step. The clear must come before
                // the language reset, so no items from the translated language stay in the list.
                c1.translationDisclaimer.visibility = View.GONE
                val g = c1.adapter.dataProvider
                g.clearItems()
                g.setLanguage(null)
                c1.runAfterLayout(null)
                return
            }
            7 -> {
                val c1 = target as ArticleDetailsFragment
                val g = ArticleDetailsFragment.Companion
                c1.finish()
                return
            }
            8 -> {
                val c1 = target as PublicationsHomeView
                val h1 = c1.listener
                // With no listener set, the click is dropped.
                if (h1 != null) {
                    h1.onClick(view)
                }
                return
            }
            9 -> {
                val c1 = target as NewspaperViewNavigationPanel
                Objects.requireNonNull(c1)
                c1.showLocation(ScrollTask.PageLocation.Font)
                return
            }
            10 -> {
                val c1 = target as PageViewToolbar
                Objects.requireNonNull(c1)
                c1.navigate(ScrollTask.PageLocation.Share, c1.findViewById(R.id.tools_share))
                return
            }
            11 -> {
                val c1 = target as CollectionFragment
                val k1 = CollectionFragment.Companion
                val routerFragment = c1.routerFragment
                if (routerFragment != null) {
                    routerFragment.handleBack()
                }
                return
            }
            12 -> {
                val c1 = target as MultipleRssHomeController
                val p1 = MultipleRssHomeController.Companion
                c1.viewModel.reload()
                return
            }
            13 -> {
                val c1 = target as IssuesViewModel
                c1.reload(true)
                return
            }
            14 -> {
                val c1 = target as PageSliderView
                // If no activity can be found from the view's context, the click does nothing.
                AppNavigator.findActivity<android.app.Activity>(c1.context)?.onBackPressed()
                return
            }
            15 -> {
                val c1 = target as PremiumConfirmationFragment
                val l = PremiumConfirmationFragment.Companion
                // The activity is read before dismiss, so openNewspaper below gets the same
                // activity after the dialog has closed.
                val activityAsBase = c1.activityAsBase
                c1.dismiss()
                // The newspaper opens only if the view model reports completion; otherwise the
                // click just closes the dialog.
                if (c1.viewModel.isComplete) {
                    c1.openNewspaper(activityAsBase, true)
                }
                return
            }
            16 -> {
                val c1 = target as PaymentOptionsFragment
                c1.finish()
                return
            }
            17 -> {
                val c1 = target as SearchResultsArticlesAdapter
                // If the reference yields null, the pending query is not flushed and nothing else
                // happens.
                c1.viewModelRef.get()?.flushPendingQuery()
                return
            }
            18 -> {
                val c1 = target as PublicationDetailsFragment
                val x = PublicationDetailsFragment.Companion
                // With free access, the newspaper opens directly from the publication's cid and
                // the payment flow is skipped.
                if (c1.config.publications.freeAccess) {
                    val info = NewspaperInfo()
                    info.cid = c1.viewModel.cid
                    c1.showNewspaper(info, false, true, true)
                } else {
                    val navigator = AppContainer.instance().navigator()
                    val dialogRouter = c1.dialogRouter
                    val response = GetIssuesResponse()
                    val cid = c1.viewModel.cid
                    // The bundle list is read only when a cid exists; a missing cid or missing
                    // state data leaves iterable null, so the payment screen gets no product list.
                    val iterable = if (cid != null) c1.viewModel.bundleRepository.bundlesState.v()?.data as List<Bundle>? else null
                    val list1: ArrayList<Bundle>?
                    if (cid != null && iterable != null) {
                        val collection = listOf(cid)
                        list1 = ArrayList()
                        for (bundle in iterable) {
                            // All three conditions are evaluated for every bundle
                            val hasProduct = bundle.productId != null
                            val available = bundle.isAvailable()
                            val ids = collection.toTypedArray()
                            val matches = bundle.containsPublications(*ids)
                            // By Kotlin precedence this is (hasProduct && available) || matches.
                            // So a bundle without a product id is still kept if it contains the
                            // cid, and an available bundle with a product id is kept even if it
                            // does not contain the cid.
                            if (hasProduct && available || matches) {
                                list1.add(bundle)
                            }
                        }
                    } else {
                        list1 = null
                    }
                    if (list1 != null) {
                        // Each kept bundle becomes one IapProduct in the same order, with the
                        // fifth argument always false.
                        list = ArrayList(list1.size)
                        for (bundle in list1) {
                            list.add(IapProduct(bundle.id, bundle.productId, bundle.title, bundle.isRenewable, false, bundle.isTrialAvailable, bundle.expirationDate))
                        }
                    }
                    response.iapProducts = list
                    // The response travels to the payment options screen in a Bundle under the key
                    // "get_issues_result", and iapProducts may be null there.
                    navigator.openPaymentOptions(dialogRouter, bundleOf("get_issues_result" to response))
                    // The analytics event fires after navigation is requested, on every
                    // paid-access click.
                    AppContainer.instance().analytics.trackEvent("subscribe_to_read", null, null, null)
                }
                return
            }
            19 -> {
                val c1 = target as FeaturedPublicationsHeaderView
                val listener = c1.listener
                if (listener != null) {
                    listener.onHeaderClick()
                }
                return
            }
            20 -> {
                val c1 = target as PublicationsFilterView
                val listener = c1.listener
                if (listener != null) {
                    listener.onClosed()
                }
                return
            }
            21 -> {
                ArticleDetailsView.openPaywall(target as ArticleDetailsView)
                return
            }
            22 -> {
                val c1 = target as CommentsThreadView
                if (c1.isAddCommentShown()) {
                    c1.addCommentView.postComment()
                } else {
                    c1.openNewComment()
                }
                return
            }
            23 -> {
                val c1 = target as CollectionEditDialog
                // The trim drops every character at or below a space, so a name of only spaces or
                // control characters becomes empty and fails the check below.
                val collectionName = c1.labelNameInput.editText!!.text.toString().trim { it <= ' ' }
                // An empty name only shows the field error; no progress indicator is shown and no
                // request is sent.
                if (TextUtils.isEmpty(collectionName)) {
                    c1.labelNameInput.setError(c1.context.getString(R.string.error_collection_name_not_empty))
                } else {
                    c1.showProgress()
                    val u = c1.disposables
                    val v = c1.presenter
                    val editing = c1.editingCollection
                    val checked = c1.makePublicCheck.isChecked
                    val result: go.u_2<*>
                    // A null editingCollection means create, anything else means update. Each case
                    // picks between a JSON API request and the repository request path.
                    if (editing == null) {
                        val repository = v.repository
                        val service = v.service
                        Objects.requireNonNull(repository)
                        if (ApiFeatures.isJsonApiEnabled()) {
                            // For the JSON API the create path POSTs name and isPublic to
                            // "collections/".
                            val request = ApiRequest(service, "collections/")
                            val json = JsonObject()
                            json.addProperty("name", collectionName)
                            json.addProperty("isPublic", checked)
                            request.body = json.toString()
                            result = request.post()
                        } else {
                            val created = repository.send(service, CreateCollectionRequest(collectionName, checked))
                            val mapped = to.r(created, ProductInfoMapper(collectionName, checked))
                            result = to.r(mapped, RepositoryFunction(repository, 13))
                        }
                    } else {
                        val repository = v.repository
                        val service = v.service
                        Objects.requireNonNull(repository)
                        if (ApiFeatures.isJsonApiEnabled()) {
                            // For the JSON API an update PUTs to the collection's own path: an id
                            // of "abc" gives "collections/abc/".
                            val path = String.format("collections/%s/", editing.id)
                            val request = ApiRequest(service, path)
                            val json = JsonObject()
                            json.addProperty("name", collectionName)
                            json.addProperty("isPublic", checked)
                            request.body = json.toString()
                            result = request.put()
                        } else {
                            val id = editing.id
                            val update = UpdateCollectionRequest(id, collectionName, checked)
                            val completable: go.b_2
                            // A localId of -1 sends the update through the repository; any other
                            // localId runs LocalCollectionUpdateAction with the update and the
                            // edited collection instead.
                            if (editing.localId.toLong() != -1L) {
                                completable = oo.g_2(LocalCollectionUpdateAction(update, editing, 2))
                            } else {
                                completable = oo.k_2(repository.send(service, update))
                            }
                            // Whichever completable was chosen is combined with a callable that
                            // holds the repository, the edited collection and the new name and
                            // visibility.
                            val callable = CollectionUpdateCallable(repository, editing, collectionName, checked)
                            result = to.d_2(to.o_2(callable), completable)
                        }
                    }
                    val observed: go.u_2<*> = to.f(result, PresenterResultHandler(v, 7)).u(ho.a_2.a())
                    // Success goes to SuccessConsumer and failure to ErrorConsumer, both with the
                    // dialog as target.
                    val observer = no.g_2(SuccessConsumer(c1, 2), ErrorConsumer(c1, 0))
                    observed.d(observer)
                    // The observer is added to the dialog's disposables, so it is released
                    // together with the dialog's other subscriptions.
                    u.b(observer)
                }
                return
            }
            24 -> {
                val c1 = target as CampaignGiftHolder
                c1.openGift()
                return
            }
            25 -> {
                val c1 = target as ArticleToolsBlock.ArticleToolsListener
                val j = ArticleToolsBlock.ListenVisibility
                // The cast target is not used; font settings open through the page controller with
                // the clicked view's context.
                AppContainer.getInstance().getPageController().showFontSettings(view.context)
                return
            }
            26 -> {
                val c1 = target as SearchView
                // The query is cleared in every case. An expanded search then collapses, while a
                // collapsed one takes focus and shows the soft keyboard.
                c1.setQuery("", true)
                if (c1.isExpanded) {
                    c1.collapse()
                } else {
                    c1.searchEditText.requestFocus()
                    (c1.context.getSystemService("input_method") as InputMethodManager).showSoftInput(c1.searchEditText, 0)
                }
                return
            }
            27 -> {
                val c1 = target as AutoTranslateSettingsFragment
                val routerFragment = c1.routerFragment
                if (routerFragment != null) {
                    routerFragment.handleBack()
                }
                return
            }
            28 -> {
                val c1 = target as AuthDialog
                val callback = c1.callback
                if (callback != null) {
                    // The callback is notified before the dialog is dismissed, and only if it is
                    // set.
                    callback.onDismiss()
                }
                c1.dismiss()
                return
            }
            else -> {
                // Every kind not listed above, including negative values, lands here and expects
                // an OrderFragment.
                val c1 = target as OrderFragment
                c1.trySubmitOrder()
                return
            }
        }
    }
}
