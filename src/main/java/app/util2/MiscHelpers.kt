// wrapIfNeeded and resumeTask work on kotlin-reflect's and kotlinx.coroutines' own internal types.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.util2

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import accounts.AlertClickListener
import accounts.PromptClickListener
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Binder
import android.os.Parcelable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.Log
import android.util.SparseArray
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.Resource as GlideResource
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.view.children
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.AlertCancelListener
import dialog.DialogSpec
import app.core.Resource
import app.core.ResourceReader
import app.articlelist.ArticleListAdapter
import app.grid.HeaderSpanSizeLookup
import app.grid.ItemSpanSizeLookup
import app.navigation.Navigator
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.core.purchase.BundleProduct
import com.evsanor.pressreader.android.iap.IapProduct
import com.twitter.sdk.android.core.models.Tweet
import config.AppConfiguration
import d7.c2_2
import d7.e2_2
import events.Event
import app.bus.EventBus
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor as e0
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.CompositeAnnotations
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
import kotlin.reflect.jvm.internal.impl.load.kotlin.SignatureBuildingComponents
import kotlin.reflect.jvm.internal.impl.load.kotlin.TypeMappingConfigurationImpl
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.load.kotlin.DescriptorBasedTypeSignatureMappingKt
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.InlineClassesUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmClassName
import kotlin.reflect.jvm.internal.impl.types.FlexibleType
import kotlin.reflect.jvm.internal.impl.types.KotlinType as b0_2
import kotlin.reflect.jvm.internal.impl.types.SimpleType as i0_2
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution as z0_2
import kotlin.reflect.jvm.internal.impl.types.TypeUtils as h1_2
import kotlin.reflect.KClass
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import pdfimages.PdfLoaderFactory
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.updateUndispatchedCompletion
import kotlinx.coroutines.Job as d1
import kotlinx.coroutines.Job as f1_2
import java.io.IOException
import java.lang.reflect.Method
import java.util.Arrays
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.concurrent.CancellationException
import layouts.GridItemLayout
import layouts.ItemLayout
import layouts.ListItemLayout
import params.ExtraParams as LoaderContext
import pages.PageImage
import pdf.PdfModel
import pdfimages.PdfImageUrls
import r0.n0_2
import richmedia.RichMediaLinkExtender
import store.products.ProductOffer
import textranges.TaggedRange
import okhttp3.Response
import okhttp3.Route
import okhttp3.Request
import w6.i9_2
import w6.j4_2
import w6.s8_2

/**
 * Implements several callback, factory and transcoder interfaces with pass-through or empty
 * bodies: transcode hands back its input, authenticate returns null, extendRichMediaLink returns
 * the URL unchanged, and build returns a new PdfLoaderFactory. The companion's helpers keep no
 * per-instance state, so DEFAULT, SHARED and INSTANCE are separate objects that behave the same.
 */
open class MiscHelpers : c2_2, ModelLoaderFactory<Any, Any>, tn.b_2, ResourceTranscoder<Any, Any>, n0_2, okhttp3.Authenticator, okhttp3.Callback, RichMediaLinkExtender {

    companion object {
        /**
         * Shared mutable counter. Of the code here, only decrementDepth changes it, and that
         * method never takes it below zero.
         */
        @JvmField
        var depthCounter: Int = 0

        @JvmField
        @Volatile
        var fetcherInstance: j3.f? = null

        @JvmField
        @Volatile
        var cacheInstance: j3.e_2? = null

        /**
         * Attribute ids in a fixed order. When this array is passed to obtainStyledAttributes,
         * values are read back by position, so lottie_fileName is read at index 5 and lottie_url
         * at index 15. Reordering the entries shifts every index.
         */
        @JvmField
        val LOTTIE_ATTRS = intArrayOf(
            R.attr.lottie_autoPlay,
            R.attr.lottie_cacheComposition,
            R.attr.lottie_colorFilter,
            R.attr.lottie_enableMergePathsForKitKatAndAbove,
            R.attr.lottie_fallbackRes,
            R.attr.lottie_fileName,
            R.attr.lottie_imageAssetsFolder,
            R.attr.lottie_loop,
            R.attr.lottie_progress,
            R.attr.lottie_rawRes,
            R.attr.lottie_renderMode,
            R.attr.lottie_repeatCount,
            R.attr.lottie_repeatMode,
            R.attr.lottie_scale,
            R.attr.lottie_speed,
            R.attr.lottie_url
        )

        /**
         * Three attribute ids, read back by position: buttonSize at 0, colorScheme at 1 and
         * scopeUris at 2.
         */
        @JvmField
        val SIGN_IN_BUTTON_ATTRS = intArrayOf(
            com.comscore.R.attr.buttonSize,
            com.comscore.R.attr.colorScheme,
            com.comscore.R.attr.scopeUris
        )

        /**
         * One of three companion instances. The class has no instance fields, so DEFAULT, SHARED
         * and INSTANCE differ only by identity.
         */
        @JvmField
        val DEFAULT = MiscHelpers()

        @JvmField
        val SHARED = MiscHelpers()

        /**
         * Lower-case digits used by byteToHex. Index 10 yields 'a' and index 15 yields 'f'.
         */
        @JvmField
        val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

        /**
         * A single shared zero-length array, so callers that need an empty continuation array
         * don't allocate a new one.
         */
        @JvmField
        val EMPTY_CONTINUATIONS = emptyArray<kotlin.coroutines.Continuation<*>>()

        @JvmField
        val NO_DECISION = ra.c_2("NO_DECISION", 10)

        @JvmField
        val INSTANCE = MiscHelpers()

        @JvmField
        @Volatile
        var stateHolder = d2.a_2(null, 4)

        /**
         * Holds a single attribute id, read back at index 0.
         */
        @JvmField
        val SWIPE_REFRESH_ATTRS = intArrayOf(R.attr.swipeRefreshLayoutProgressSpinnerBackgroundColor)

        /**
         * Returns null when the Java name has no Kotlin counterpart. Otherwise it looks the
         * built-in class up by the mapped ClassId's single FqName. The mapper argument is only
         * checked for null; the mapping itself comes from JavaToKotlinClassMap.
         */
        @JvmStatic
        fun mapJavaToKotlin(mapper: MiscHelpers, fqName: FqName, builtIns: KotlinBuiltIns): ClassDescriptor? {
            Objects.requireNonNull(mapper)
            val classId = JavaToKotlinClassMap.INSTANCE.mapJavaToKotlin(fqName)
            return if (classId != null) builtIns.getBuiltInClassByFqName(classId.asSingleFqName()) else null
        }

        /**
         * Collections.singletonMap gives an immutable one-entry map and accepts null for both the
         * key and the value.
         */
        @JvmStatic
        fun singletonMapOf(pair: Pair<*, *>): Map<*, *> {
            return Collections.singletonMap(pair.first, pair.second)
        }

        /**
         * Returns a PdfModel only when a loader context and a page both exist and the context has
         * a document for that page number. In every other case it returns the String from
         * createOnlineUrl. That is why the return type is Any.
         */
        @JvmStatic
        fun createImageSource(loaderContext: LoaderContext?, image: PageImage): Any {
            val page = image.page
            if (loaderContext != null && page != null) {
                val pdf = loaderContext.getDocument(page.number)
                if (pdf != null) {
                    return PdfModel(loaderContext, page)
                }
            }
            return createOnlineUrl(image)
        }

        /**
         * Maps four kinds of purchase objects onto one PurchaseItem shape. In every branch the
         * price and final-price arguments are the same value. The last flag is true only for a
         * ProductOffer. A null or unrecognised item gives an empty single-copy item with zero
         * prices.
         */
        @JvmStatic
        fun getProductInfo(item: Any?): Navigator.PurchaseItem {
            val info: Navigator.PurchaseItem
            if (item is GetIssuesResponse) {
                // A response with no product ids gets an empty identifier instead of an exception.
                val identifier: String = item.getProductIds().firstOrNull() ?: ""
                val title: String = item.getProductName() ?: ""
                val type: Navigator.PurchaseType = Navigator.PurchaseType.SingleCopy
                // The price comes from the first IAP product. A response with no IAP products gets
                // 0.0.
                val price: Double = item.iapProducts.firstOrNull()?.priceAmount ?: 0.0
                // An exception while reading the property map is passed to mu.a_2.a and becomes
                // "". A missing key yields null, which the elvis operator after the try also turns
                // into "".
                val currencyCode: String = try {
                    item.properties["price-currency"]
                } catch (e: Exception) {
                    mu.a_2.a(e)
                    ""
                } ?: ""
                val finalPrice: Double = price
                info = Navigator.PurchaseItem(identifier, title, type, price, currencyCode, finalPrice, false)
            } else if (item is ProductOffer) {
                val price = item.priceAmount
                info = Navigator.PurchaseItem(
                    item.productId,
                    item.title,
                    Navigator.PurchaseType.Subscription,
                    price,
                    item.currencyCode,
                    price,
                    true
                )
            } else if (item is BundleProduct) {
                // Bundle products can be either kind, so the subscription flag picks the purchase
                // type.
                val type = if (item.isSubscription) {
                    Navigator.PurchaseType.Subscription
                } else {
                    Navigator.PurchaseType.SingleCopy
                }
                val identifier: String = item.id.toString()
                val title: String = item.name ?: ""
                val price: Double = item.offerMinorUnits
                val minorUnits: Double = item.offerMinorUnits
                // The regex removes every run of characters other than digits and '.', leaving
                // only the number. For example, an offerPrice of "A$12.99" gives "12.99".
                val currencyFormat = Regex("[^\\d.]+").replace(item.offerPrice, "")
                // The code is derived only when minor units are positive and the price text
                // contains that number. The literal number is then removed and the rest trimmed,
                // so "A$12.99" yields "A$". Zero or negative minor units give "".
                val currencyCode = if (!(minorUnits <= 0.0) && item.offerPrice.contains(currencyFormat))
                    item.offerPrice.replace(currencyFormat, "").trim { it <= ' ' }
                else ""
                val finalPrice: Double = item.offerMinorUnits
                info = Navigator.PurchaseItem(identifier, title, type, price, currencyCode, finalPrice, false)
            } else if (item is IapProduct) {
                // Null product id, title or currency become empty strings. The type again follows
                // the subscription flag.
                val type = if (item.isSubscription) {
                    Navigator.PurchaseType.Subscription
                } else {
                    Navigator.PurchaseType.SingleCopy
                }
                info = Navigator.PurchaseItem(
                    item.productId ?: "",
                    item.title ?: "",
                    type,
                    item.priceAmount,
                    item.currency ?: "",
                    item.priceAmount,
                    false
                )
            } else {
                // Fallback for null and for any other type: empty identifier, title and currency,
                // zero prices, single copy.
                info = Navigator.PurchaseItem("", "", Navigator.PurchaseType.SingleCopy, 0.0, "", 0.0, false)
            }
            return info
        }

        @JvmStatic
        fun createPageImageSource(loaderContext: LoaderContext?, image: PageImage, pageIndex: Int): Any {
            // Uses the same PDF-first choice as createImageSource. It differs only in passing
            // pageIndex and true to PdfImageUrls.buildUrl, and in handing each step to mu.a_2.a.g.
            val page = image.page
            if (loaderContext != null && page != null) {
                val pdf = loaderContext.getDocument(page.number)
                if (pdf != null) {
                    mu.a_2.a.g("Creating pdf loader %s", pageIndex)
                    return PdfModel(loaderContext, page)
                }
            }
            val logger = mu.a_2.a
            logger.g("Creating online loader %s", pageIndex)
            val url = PdfImageUrls.buildUrl(image, pageIndex, true)
            logger.g("Creating online url %s", url)
            return url
        }

        @JvmStatic
        fun openAppSettings(activity: Activity) {
            val packageName = activity.packageName
            val intent = Intent()
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", packageName, null)
            activity.startActivity(intent)
        }

        @JvmStatic
        fun createUnintercepted(block: kotlin.jvm.functions.Function1<*, *>, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<*> {
            @Suppress("UNCHECKED_CAST")
            return (block as suspend () -> Any?).createCoroutineUnintercepted(completion as kotlin.coroutines.Continuation<Any?>)
        }

        /** Collects values into a single object, switching to an [ArrayList] once there is more than one. */
        @JvmStatic
        fun appendValue(current: Any?, value: Any?): Any? {
            // Worked example: null then a gives a; a then b gives a new list [a, b]; [a, b] then c
            // adds c to that same list.
            var result = current
            if (result == null) {
                result = value
            } else if (result is ArrayList<*>) {
                @Suppress("UNCHECKED_CAST")
                (result as ArrayList<Any?>).add(value)
            } else {
                // The list starts with capacity 4, so the first few appends cause no reallocation.
                val list = ArrayList<Any?>(4)
                list.add(result)
                list.add(value)
                result = list
            }
            return result
        }

        @JvmStatic
        fun createUninterceptedWithReceiver(block: kotlin.jvm.functions.Function2<*, *, *>, receiver: Any?, completion: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<*> {
            @Suppress("UNCHECKED_CAST")
            return (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion as kotlin.coroutines.Continuation<Any?>)
        }

        @JvmStatic
        fun removeAllItemDecorations(view: RecyclerView) {
            // Always removes index 0. Each removal shifts the remaining decorations down, so the
            // loop ends when the count reaches zero.
            while (view.itemDecorationCount > 0) {
                view.removeItemDecorationAt(0)
            }
        }

        @JvmStatic
        @Suppress("EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
        fun wrapIfNeeded(caller: kotlin.reflect.jvm.internal.calls.Caller<*>, descriptor: CallableMemberDescriptor, isGetter: Boolean): kotlin.reflect.jvm.internal.calls.Caller<*> {
            var needsWrap = true
            // A getter of a value class's underlying property skips every check below and is
            // always wrapped.
            if (!InlineClassesUtilsKt.isGetterOfUnderlyingPropertyOfValueClass(descriptor)) {
                val hasInlineParameter = descriptor.valueParameters.any { InlineClassesUtilsKt.isInlineClassType(it.type) }
                if (!hasInlineParameter) {
                    val returnType = descriptor.returnType
                    if (!(returnType != null && InlineClassesUtilsKt.isInlineClassType(returnType))) {
                        if (caller !is kotlin.reflect.jvm.internal.calls.BoundCaller) {
                            // The receiver is checked only for unbound callers. For a BoundCaller
                            // the receiver is already fixed, so its type plays no part.
                            val receiver = receiverType(descriptor)
                            if (!(receiver != null && InlineClassesUtilsKt.isInlineClassType(receiver))) {
                                needsWrap = false
                            }
                        } else {
                            needsWrap = false
                        }
                    }
                }
            }
            // The caller is returned unwrapped only when no inline-class check matches the descriptor,
            // its parameters or its return type. For callers other than BoundCaller, the receiver must
            // not match either.
            return if (needsWrap) kotlin.reflect.jvm.internal.calls.ValueClassAwareCaller(descriptor, caller, isGetter) else caller
        }

        @JvmStatic
        fun getThemeColor(context: Context, attr: Int): Int {
            // Resolves the attribute against the context's theme. getColor returns the default of
            // 0 when the theme doesn't define it.
            val array = context.theme.obtainStyledAttributes(intArrayOf(attr))
            try {
                return array.getColor(0, 0)
            } finally {
                // Recycling happens in finally, so the TypedArray is returned to the pool even
                // when getColor throws.
                array.recycle()
            }
        }

        @JvmStatic
        fun createMappingSubstitutor(from: ClassDescriptor, to: ClassDescriptor): z0_2 {
            from.declaredTypeParameters.size
            to.declaredTypeParameters.size
            // Pairs each type parameter of from with the default type of the parameter at the same
            // position in to. zip stops at the shorter list, so extra parameters on either side
            // stay unmapped.
            val fromParameters = from.declaredTypeParameters.map { it.typeConstructor }
            val toArguments = to.declaredTypeParameters.map { TypeUtilsKt.asTypeProjection(it.defaultType) }
            // The result substitutes from's parameter constructors only. Any other type
            // constructor passes through unchanged.
            return z0_2.createByConstructorsMap(fromParameters.zip(toArguments).toMap())
        }

        @JvmStatic
        fun resolveClassByFqName(module: ModuleDescriptor, fqName: FqName, lookupLocation: LookupLocation): ClassDescriptor? {
            // The root name has no short name or parent, so nothing can be looked up for it.
            if (fqName.isRoot) {
                return null
            }
            // Worked example: for a.b.Outer.Inner this first searches package a.b.Outer for Inner.
            // On a miss it resolves a.b.Outer in package a.b and then looks Inner up among Outer's
            // inner classes.
            val scope = module.getPackage(fqName.parent()).memberScope
            // A classifier that isn't a ClassDescriptor counts as a miss and falls through to the
            // nested lookup.
            val direct = scope.getContributedClassifier(fqName.shortName(), lookupLocation) as? ClassDescriptor
            if (direct != null) {
                return direct
            }
            // On a miss, the short name is looked up inside the class resolved for the parent name,
            // recursively.
            val outer = resolveClassByFqName(module, fqName.parent(), lookupLocation)
            val nested = outer?.unsubstitutedInnerClassesScope?.getContributedClassifier(fqName.shortName(), lookupLocation)
            return nested as? ClassDescriptor
        }

        @JvmStatic
        fun createOnlineUrl(image: PageImage): String {
            // Always builds the URL for page index 0 with the flag false, unlike
            // createPageImageSource.
            val url = PdfImageUrls.buildUrl(image, 0, false)
            mu.a_2.a.g("Creating online url %s", url)
            return url
        }

        @JvmStatic
        fun restoreChildrenState(group: ViewGroup, array: SparseArray<Parcelable>) {
            // Counterpart of saveChildrenState. Android keys hierarchy state by view id, so each
            // child only restores entries saved under its own id and those of its descendants.
            for (child in group.children) {
                child.restoreHierarchyState(array)
            }
        }

        @JvmStatic
        fun decrementDepth() {
            // Stops at zero: a counter that is already 0 stays 0 instead of going negative.
            var depth = depthCounter
            if (depth > 0) {
                depth--
                depthCounter = depth
            }
        }

        /**
         * Converts the task's stored state into a Result and resumes continuation with it. When
         * undispatched is true, continuation must be a DispatchedContinuation, or the cast throws
         * ClassCastException. Resumption then runs inline on the current thread inside the
         * delegate's thread context.
         */
        @JvmStatic
        @Suppress("EXPOSED_PARAMETER_TYPE")
        fun resumeTask(task: kotlinx.coroutines.DispatchedTask<Any?>, continuation: kotlin.coroutines.Continuation<Any?>, undispatched: Boolean) {
            // getExceptionalResult returns a throwable only for a failed state. Any other state is
            // read as a success value.
            val state = task.takeState()
            val exception = task.getExceptionalResult(state)
            val result: Result<Any?> = if (exception != null) {
                Result.failure(exception)
            } else {
                Result.success(task.getSuccessfulResult(state))
            }
            if (undispatched) {
                @Suppress("UNCHECKED_CAST")
                val dispatched = continuation as kotlinx.coroutines.internal.DispatchedContinuation<Any?>
                val inner = dispatched.continuation
                val countOrElement = dispatched.countOrElement
                val context = inner.context
                // Installs the context's thread-context elements and returns the previous values.
                // They must be restored after resuming, or they would leak into whatever runs next
                // on this thread.
                val oldValue = kotlinx.coroutines.internal.updateThreadContext(context, countOrElement)
                // When no element was changed there is nothing to hand off, so no undispatched
                // completion is looked up.
                val undispatchedCompletion = if (oldValue !== kotlinx.coroutines.internal.NO_THREAD_ELEMENTS) {
                    // This may pass oldValue to an undispatched completion in inner's chain and
                    // return it. In that case restoring can be left to that completion, as checked
                    // in finally.
                    inner.updateUndispatchedCompletion(context, oldValue)
                } else {
                    null
                }
                try {
                    dispatched.continuation.resumeWith(result)
                } finally {
                    // This finally block runs even when resumeWith throws. It skips the restore
                    // only when undispatchedCompletion exists and its clearThreadContext() is false.
                    if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                        kotlinx.coroutines.internal.restoreThreadContext(context, oldValue)
                    }
                }
            } else {
                // In the dispatched case the continuation itself decides whether resuming
                // dispatches to another thread.
                continuation.resumeWith(result)
            }
        }

        @JvmStatic
        fun startActivityIfResolvable(context: Context, intent: Intent): Boolean {
            if (!context.packageManager.queryIntentActivities(intent, 0).isEmpty()) {
                context.startActivity(intent)
                return true
            }
            return false
        }

        @JvmStatic
        fun saveChildrenState(group: ViewGroup): SparseArray<Parcelable> {
            val array = SparseArray<Parcelable>()
            for (child in group.children) {
                child.saveHierarchyState(array)
            }
            return array
        }

        /** Rounds the six costs up and marks every index that holds the minimum; returns that minimum. */
        @JvmStatic
        fun findMinimumCosts(costs: FloatArray, rounded: IntArray, minCounts: ByteArray): Int {
            // Clears marks left in the output array by any earlier call.
            Arrays.fill(minCounts, 0.toByte())
            // Worked example: costs {0.5, 1.0, 2.1, 1.0, 3.0, 1.25} round up to {1, 1, 3, 1, 3,
            // 2}. The result is 1, with minCounts {1, 1, 0, 1, 0, 0}. All three arrays need at
            // least six entries.
            var min = Int.MAX_VALUE
            for (index in 0 until 6) {
                rounded[index] = Math.ceil(costs[index].toDouble()).toInt()
                val current = rounded[index]
                if (min > current) {
                    // A strictly lower value invalidates every earlier mark, because those marks
                    // belonged to a higher minimum.
                    Arrays.fill(minCounts, 0.toByte())
                    min = current
                }
                if (min == current) {
                    minCounts[index]++
                }
            }
            return min
        }

        @JvmStatic
        fun showAlertDialog(alert: DialogSpec, activity: Activity?) {
            // Nothing is shown for a null activity or one that is finishing. The positive and
            // negative buttons and the cancel action each get their own listener around the same
            // alert.
            if (activity != null && !activity.isFinishing) {
                AlertDialog.Builder(activity).setTitle(alert.title).setMessage(alert.message)
                    .setPositiveButton(alert.positiveButton.text, AlertClickListener(alert, 2))
                    .setNegativeButton(alert.negativeButton.text, PromptClickListener(alert, 2))
                    .setOnCancelListener(AlertCancelListener(alert, 0))
                    .show()
            }
        }

        @JvmStatic
        fun replacePlaceholders(pattern: String, values: Map<String, String>): String {
            var replacedText = pattern
            values.forEach {
                replacedText = replacedText.replace(it.key, it.value)
            }
            return replacedText
        }

        @JvmStatic
        fun isQuotedOnlyTweet(tweet: Tweet): Boolean {
            // True only when the tweet quotes another status, has no card, and its media list is
            // absent or empty.
            if (tweet.quotedStatus != null && tweet.card == null) {
                val media = tweet.entities?.media
                return media == null || media.isEmpty()
            }
            return false
        }

        @JvmStatic
        fun applyScaleFadeTransition(transaction: FragmentTransaction): FragmentTransaction {
            // When g9.a_2.m0() is true the scale/fade pair is used; otherwise the slide-down pair
            // is used. The same transaction is returned for chaining.
            if (g9.a_2.m0()) {
                transaction.setCustomAnimations(R.anim.scale_fade_in, R.anim.scale_fade_out)
            } else {
                applySlideDownTransition(transaction)
            }
            return transaction
        }

        @JvmStatic
        fun buildJvmSignature(classDescriptor: ClassDescriptor, jvmDescriptor: String): String {
            val components = SignatureBuildingComponents.INSTANCE
            val mapper = JavaToKotlinClassMap.INSTANCE
            // Worked example: kotlin.String maps to a Java ClassId, so the internal name comes
            // from that class. Classes without a Java counterpart get a name computed from the
            // descriptor itself.
            val fqNameUnsafe = DescriptorUtilsKt.getFqNameSafe(classDescriptor).toUnsafe()
            val classId = mapper.mapKotlinToJava(fqNameUnsafe)
            val internalName = if (classId != null) {
                JvmClassName.byClassId(classId).internalName
            } else {
                DescriptorBasedTypeSignatureMappingKt.computeInternalName(classDescriptor, TypeMappingConfigurationImpl.INSTANCE)
            }
            // The internal name and the JVM method descriptor are combined into one signature
            // string.
            return components.signature(internalName, jvmDescriptor)
        }

        @JvmStatic
        fun throwIfFatal(throwable: Throwable) {
            // VirtualMachineError, ThreadDeath and LinkageError are rethrown unchanged. Any other
            // throwable returns normally, so the caller can go on to handle it.
            if (throwable is VirtualMachineError) {
                throw throwable
            }
            if (throwable is ThreadDeath) {
                throw throwable
            }
            if (throwable is LinkageError) {
                throw throwable
            }
        }

        /** Number of adapter items from the last visible child to the end, or -1 when unknown. */
        @JvmStatic
        fun isPlaceholder(view: RecyclerView): Int {
            // Worked example: with 20 items and the last child at position 17, the result is 3.
            // With no children or no adapter the result stays -1. A child with no adapter position
            // (-1) gives itemCount + 1.
            var remaining = -1
            if (view.childCount > 0) {
                val adapterPosition = view.getChildAdapterPosition(view.getChildAt(view.childCount - 1))
                val adapter = view.adapter
                if (adapter != null) {
                    remaining = adapter.itemCount - adapterPosition
                }
            }
            return remaining
        }

        @JvmStatic
        fun errorState(throwable: Throwable, context: Context): Resource<Nothing> {
            // Whatever the throwable, the result is the same connection-error failure. The
            // throwable goes only to mu.a_2.a and is not carried in the Failure.
            val logger = mu.a_2.a
            logger.o("Throwable.toError")
            logger.d(throwable)
            val message = context.resources.getString(R.string.error_connection)
            return Resource.Failure(message, true, null, false, 12)
        }

        @JvmStatic
        fun receiverType(descriptor: CallableMemberDescriptor): b0_2? {
            // The extension receiver wins when present. A constructor uses its dispatch receiver's
            // type, and any other member uses the containing class's default type. The result is
            // null when there is no receiver or the container isn't a class.
            val extensionReceiver = descriptor.extensionReceiverParameter
            val dispatchReceiver = descriptor.dispatchReceiverParameter
            var type: b0_2? = null
            if (extensionReceiver != null) {
                type = extensionReceiver.type
            } else if (dispatchReceiver != null) {
                if (descriptor is ConstructorDescriptor) {
                    type = dispatchReceiver.type
                } else {
                    val container = descriptor.containingDeclaration as? ClassDescriptor
                    if (container != null) {
                        type = container.defaultType
                    }
                }
            }
            return type
        }

        @JvmStatic
        fun errorState(throwable: Throwable, resourcesManager: ResourceReader): Resource<Nothing> {
            // Same result as the Context overload, but the message string comes from a
            // ResourceReader.
            val logger = mu.a_2.a
            logger.o("Throwable.toError")
            logger.d(throwable)
            return Resource.Failure(resourcesManager.getString(R.string.error_connection), true, null, false, 12)
        }

        @JvmStatic
        fun erasureOfClassifier(classifier: KClassifier): KClass<*> {
            if (classifier is KClass<*>) {
                return classifier
            }
            if (classifier !is KTypeParameter) {
                throw kotlin.reflect.jvm.internal.KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $classifier")
            }
            val upperBounds: List<KType> = classifier.upperBounds
            // Prefer a bound that is a real class rather than an interface or annotation.
            val classBound = upperBounds.firstOrNull {
                val descriptor = (it.classifier as? KClass<*>)?.java
                descriptor != null && !descriptor.isInterface && !descriptor.isAnnotation
            }
            val bound = classBound ?: upperBounds.firstOrNull()
            return if (bound != null) erasureOfType(bound) else Any::class
        }

        @JvmStatic
        fun byteToHex(value: Byte): String {
            // Worked example: byte -1 gives "ff". Its Int value is -1, so both the shifted high
            // nibble and the low nibble mask to 15. Byte 10 gives "0a". The output is always two
            // lower-case characters.
            val chars = CharArray(2)
            val digits = HEX_DIGITS
            chars[0] = digits[(value.toInt() shr 4) and 0xf]
            chars[1] = digits[value.toInt() and 0xf]
            return String(chars)
        }

        @JvmStatic
        fun inlineClassOf(declaration: DeclarationDescriptor?): Class<*>? {
            val javaClass: Class<*>?
            if (declaration is ClassDescriptor && InlineClassesUtilsKt.isInlineClass(declaration)) {
                // runCatching turns any loading failure into null, which the check below then
                // reports as an error.
                javaClass = DescriptorUtilsKt.getClassId(declaration)?.let { runCatching { Class.forName(JvmClassName.byClassId(it).internalName.replace('/', '.')) }.getOrNull() }
                // An inline class must have a Java class; otherwise this throws
                // rather than returning null.
                if (javaClass == null) {
                    throw kotlin.reflect.jvm.internal.KotlinReflectionInternalError(
                        "Class object for the class " + declaration.name + " cannot be found (classId=" +
                            DescriptorUtilsKt.getClassId(declaration as ClassifierDescriptor) + ")"
                    )
                }
            } else {
                javaClass = null
            }
            return javaClass
        }

        @JvmStatic
        fun inlineClassOfType(type: b0_2): Class<*>? {
            val javaClass = inlineClassOf(type.constructor.declarationDescriptor) ?: return null
            if (!h1_2.isNullableType(type)) {
                return javaClass
            }
            val underlying = InlineClassesUtilsKt.unsubstitutedUnderlyingType(type) ?: return null
            if (!h1_2.isNullableType(underlying) && !KotlinBuiltIns.isPrimitiveType(underlying)) {
                return javaClass
            }
            return null
        }

        @JvmStatic
        fun buildProfileUrl(screenName: String?): String {
            return if (TextUtils.isEmpty(screenName)) {
                String.format(Locale.US, "https://twitter.com/%s?ref_src=twsrc%%5Etwitterkit", "twitter_unknown")
            } else {
                String.format(Locale.US, "https://twitter.com/%s?ref_src=twsrc%%5Etwitterkit", screenName)
            }
        }

        @JvmStatic
        fun removeListeners(event: String) {
            val listeners = EventBus.listeners
            val registered = listeners[event]
            if (!(registered == null || registered.isEmpty())) {
                val removed = listeners.remove(event)
                // Clearing the removed list also empties it for any code that still holds a
                // reference to it.
                removed?.clear()
            }
        }

        @JvmStatic
        fun startOfTomorrowMillis(): Long {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis
        }

        @JvmStatic
        fun upperIfFlexible(type: b0_2): i0_2 {
            val unwrapped = type.unwrap()
            return when (unwrapped) {
                is FlexibleType -> unwrapped.upperBound
                is i0_2 -> unwrapped
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun getStringResourceByName(context: Context?, name: String?): String {
            if (context != null) {
                val resources = context.resources
                if (resources != null) {
                    val lookupResources = context.resources
                    // The icon's resource package is the package the resources were built under,
                    // which can differ from packageName.
                    val icon = context.applicationContext.applicationInfo.icon
                    val identifier = lookupResources.getIdentifier(
                        name,
                        "string",
                        if (icon > 0) context.resources.getResourcePackageName(icon) else context.packageName
                    )
                    if (identifier > 0) {
                        return resources.getString(identifier)
                    }
                }
            }
            return ""
        }

        /** Replaces the "[arrow]" marker with a tinted arrow icon. */
        @JvmStatic
        fun withArrowIcon(context: Context, text: String?, colorRes: Int): CharSequence {
            if (text == null) {
                return ""
            }
            if (!text.contains("[arrow]")) {
                return text
            }
            // Only the first "[arrow]" is replaced. If the drawable can't be loaded, the text
            // comes back as a SpannableString with the marker still in it.
            val start = text.indexOf("[arrow]")
            val drawable: Drawable? = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_arrow)
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                drawable.setTint(androidx.core.content.ContextCompat.getColor(context, colorRes))
            }
            val spannable = SpannableString(text)
            if (drawable != null) {
                // start + 7 covers the seven characters of "[arrow]". For "Next [arrow]", the span
                // covers indices 5 to 12.
                spannable.setSpan(ImageSpan(drawable, 1), start, start + 7, 33)
            }
            return spannable
        }

        @JvmStatic
        fun callWithClearedIdentity(call: j4_2): Any? {
            return try {
                call.zza()
            } catch (e: SecurityException) {
                val token = Binder.clearCallingIdentity()
                try {
                    call.zza()
                } finally {
                    Binder.restoreCallingIdentity(token)
                }
            }
        }

        @JvmStatic
        fun currentScrollFraction(view: RecyclerView, maxOffset: Int): Float {
            var offset = 0
            if (view.childCount > 0) {
                val firstChild = view.getChildAt(0)
                val position = view.getChildAdapterPosition(firstChild)
                val layoutManager = view.layoutManager
                // The decorated top minus padding is 0 at rest and negative once item 0 has
                // scrolled up.
                offset = if (position == 0 && layoutManager != null) {
                    layoutManager.getDecoratedTop(firstChild) - view.paddingTop
                } else {
                    1
                }
            }
            val fraction: Float
            if (offset == 0) {
                fraction = 0.0f
            } else if (offset < 0) {
                val max = maxOffset.toFloat()
                // Worked example: an offset of -30 with maxOffset 120 gives 30/120 = 0.25. An
                // offset of -200 is capped at 120 and gives 1.0.
                fraction = Math.min(max, -offset.toFloat()) / max
            } else {
                fraction = 1.0f
            }
            return fraction
        }

        @JvmStatic
        fun topLevelClassifier(declaration: DeclarationDescriptor): ClassifierDescriptor? {
            val container = declaration.containingDeclaration
            var result: ClassifierDescriptor? = null
            if (container != null && declaration !is e0) {
                // This climbs containers until a container's own container is e0. It returns null
                // for an e0 declaration, or when that container is not a ClassifierDescriptor.
                if (container.containingDeclaration !is e0) {
                    result = topLevelClassifier(container)
                } else if (container is ClassifierDescriptor) {
                    result = container
                }
            }
            return result
        }

        @JvmStatic
        fun getUnboxMethod(inlineClass: Class<*>, descriptor: CallableMemberDescriptor): Method {
            try {
                return inlineClass.getDeclaredMethod("unbox-impl")
            } catch (e: NoSuchMethodException) {
                throw kotlin.reflect.jvm.internal.KotlinReflectionInternalError("No unbox method found in inline class: $inlineClass (calling $descriptor)")
            }
        }

        /** 32-bit multiplicative hash over the first [length] bytes, mixed with [seed]. */
        @JvmStatic
        fun hashBytes(data: ByteArray, length: Int, seed: Int): Int {
            // Each 4-byte block is read little-endian with unsigned bytes, so 01 02 03 04 gives
            // 0x04030201 before multiplying. Int overflow wraps, and data must hold at least
            // length bytes.
            var hash = seed xor length
            val blocks = length / 4
            for (block in 0 until blocks) {
                val offset = block * 4
                val k = ((data[offset + 0].toInt() and 0xff) + ((data[offset + 1].toInt() and 0xff) shl 8) +
                    ((data[offset + 2].toInt() and 0xff) shl 16) + ((data[offset + 3].toInt() and 0xff) shl 24)) *
                    1540483477
                hash = (hash * 1540483477) xor (((k ushr 24) xor k) * 1540483477)
            }
            // Clearing the low two bits gives the first tail index. For length 7 that is 4, so
            // bytes 4 to 6 are mixed in by the branch for remainder 3.
            val tail = length and 3.inv()
            when (length % 4) {
                3 -> {
                    hash = hash xor ((data[tail + 2].toInt() and 0xff) shl 16)
                    hash = hash xor ((data[tail + 1].toInt() and 0xff) shl 8)
                    hash = ((data[tail].toInt() and 0xff) xor hash) * 1540483477
                }
                2 -> {
                    hash = hash xor ((data[tail + 1].toInt() and 0xff) shl 8)
                    hash = ((data[tail].toInt() and 0xff) xor hash) * 1540483477
                }
                1 -> {
                    hash = ((data[tail].toInt() and 0xff) xor hash) * 1540483477
                }
            }
            // The final shifts by 13 and 15 around one more multiply fold high bits into low bits,
            // so the tail bytes affect every bit of the result.
            val mixed = ((hash ushr 13) xor hash) * 1540483477
            return mixed xor (mixed ushr 15)
        }

        @JvmStatic
        fun throwIllegalCharacter(c: Char) {
            val hex = Integer.toHexString(c.code)
            val padded = "0000".substring(0, 4 - hex.length) + hex
            throw IllegalArgumentException("Illegal character: $c (0x$padded)")
        }

        @JvmStatic
        fun ensureOpenIdScope(scope: String): String {
            val scopes = scope.split(" ").map { it.lowercase(Locale.ROOT) }
            return if (!scopes.contains("openid")) {
                (scopes + "openid").joinToString(" ").trim()
            } else {
                scope
            }
        }

        @JvmStatic
        fun inflateView(group: ViewGroup, layoutRes: Int): View {
            return LayoutInflater.from(group.context).inflate(layoutRes, group, false)
        }

        @JvmStatic
        fun shiftRangesForInsertions(ranges: List<TaggedRange>?, insertions: List<Int>) {
            if (ranges != null) {
                for (range in ranges) {
                    val start = range.start
                    var shift = 0
                    val iterator = insertions.iterator()
                    // shift is subtracted because each later position counts the characters
                    // already inserted before it.
                    while (iterator.hasNext() && iterator.next() - shift <= start) {
                        shift++
                    }
                    range.start += shift
                    // end moves by the same count as start. Insertions that fall after start are
                    // not counted again for end.
                    range.end += shift
                }
            }
        }

        @JvmStatic
        fun adjustRangesForRemovals(ranges: List<TaggedRange>?, removals: List<IntArray>) {
            if (ranges != null && !removals.isEmpty()) {
                var removalCount = 0
                var consumedIdx = 0

                for (range in ranges) {
                    var rangeRemovals = 0

                    // Each range resumes at consumedIdx. Removals that ended before an earlier
                    // range's start stay in removalCount, because they also precede every later
                    // range.
                    for (idx in consumedIdx until removals.size) {
                        val removal = removals[idx]

                        val removeLength = removal[1] - removal[0]
                        if (removal[1] < range.start) {
                            removalCount += removeLength
                            ++consumedIdx
                        } else if (removal[1] < range.end) {
                            rangeRemovals += removeLength
                        }
                    }

                    val start = range.start
                    val totalRemovals = rangeRemovals + removalCount
                    range.start = start - totalRemovals
                    range.end -= totalRemovals
                }
            }
        }

        /** Penalty for runs of five or more equal cells along rows or columns. */
        @JvmStatic
        fun runPenalty(matrix: db.ByteMatrix, horizontal: Boolean): Int {
            // Worked example: a run of 5 equal cells adds 3, a run of 6 adds 4, and a run of 7
            // adds 5. Runs never cross into the next row or column, because runLength and previous
            // are reset per line.
            val outer = if (horizontal) matrix.height else matrix.width
            val inner = if (horizontal) matrix.width else matrix.height
            val cells = matrix.bytes
            var penalty = 0
            for (row in 0 until outer) {
                var previous: Byte = -1
                var runLength = 0
                for (col in 0 until inner) {
                    val cell = if (horizontal) cells[row][col] else cells[col][row]
                    if (cell == previous) {
                        runLength++
                    } else {
                        if (runLength >= 5) {
                            runLength -= 5
                            penalty += runLength + 3
                        }
                        runLength = 1
                        previous = cell
                    }
                }
                // A run that reaches the end of a line has no differing cell after it, so it is
                // scored here.
                if (runLength >= 5) {
                    runLength -= 5
                    penalty = runLength + 3 + penalty
                }
            }
            return penalty
        }

        @JvmStatic
        fun requestPermissions(context: Activity, vararg permissions: String): Boolean {
            val toRequest = ArrayList<String>()
            for (permission in permissions) {
                var declared = false
                try {
                    // The package info is fetched again for each permission. A lookup failure goes
                    // to mu.a_2.a.d and leaves that permission undeclared, so it is skipped.
                    val requestedPermissions = context.packageManager
                        .getPackageInfo(context.packageName, 4096).requestedPermissions
                    if (requestedPermissions != null) {
                        for (requested in requestedPermissions) {
                            if (requested == permission) {
                                declared = true
                                break
                            }
                        }
                    }
                } catch (e: Throwable) {
                    mu.a_2.a.d(e)
                }
                if (declared && !hasPermission(context, permission)) {
                    toRequest.add(permission)
                    // Writes the same "Permission.Asked." key that wasPermissionAsked reads.
                    context.getSharedPreferences(AppConfiguration.current.preferencesName(), Context.MODE_PRIVATE).edit()
                        .putBoolean("Permission.Asked.$permission", true).apply()
                }
            }
            if (!toRequest.isEmpty()) {
                ActivityCompat.requestPermissions(context, toRequest.toTypedArray(), 124)
                return true
            }
            return false
        }

        @JvmStatic
        fun postEvent(event: String, payload: Any?) {
            val registered = EventBus.listeners[event]
            val snapshot = registered?.toList()
            if (snapshot != null) {
                val message = Event(payload, event)
                for (listener in snapshot) {
                    listener.invoke(message)
                }
                // The payload is cleared once all listeners have returned. A listener that keeps
                // the event must copy the payload first.
                message.data = null
            } else {
                println("NO LISTENERS FOR EVENT '$event'")
            }
        }

        @JvmStatic
        fun isValidTweet(tweet: Tweet?): Boolean {
            if (tweet != null && tweet.id > 0L) {
                val user = tweet.user
                if (user != null && !TextUtils.isEmpty(user.screenName)) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun isRowRangeClear(row: ByteArray, from: Int, to: Int): Boolean {
            var index = Math.max(from, 0)
            val end = Math.min(to, row.size)
            while (index < end) {
                if (row[index].toInt() == 1) {
                    return false
                }
                index++
            }
            return true
        }

        @JvmStatic
        fun cancelChildren(context: kotlin.coroutines.CoroutineContext) {
            val job = context.get(d1.Key)
            if (job != null) {
                val children = job.children
                if (children != null) {
                    val iterator = children.iterator()
                    while (iterator.hasNext()) {
                        iterator.next().cancel(null)
                    }
                }
            }
        }

        @JvmStatic
        fun isColumnRangeClear(matrix: Array<ByteArray>, column: Int, from: Int, to: Int): Boolean {
            var index = Math.max(from, 0)
            val end = Math.min(to, matrix.size)
            while (index < end) {
                if (matrix[index][column].toInt() == 1) {
                    return false
                }
                index++
            }
            return true
        }

        @JvmStatic
        fun logVerbose(message: String) {
            if (Log.isLoggable("InstallReferrerClient", 2)) {
                Log.v("InstallReferrerClient", message)
            }
        }

        @JvmStatic
        fun unboxIfNeeded(value: Any?, descriptor: CallableMemberDescriptor): Any? {
            if (descriptor is PropertyDescriptor && InlineClassesUtilsKt.isUnderlyingPropertyOfInlineClass(descriptor)) {
                return value
            }
            val type = receiverType(descriptor) ?: return value
            val inlineClass = inlineClassOfType(type) ?: return value
            return getUnboxMethod(inlineClass, descriptor).invoke(value)
        }

        @JvmStatic
        fun logWarning(message: String) {
            if (Log.isLoggable("InstallReferrerClient", 5)) {
                Log.w("InstallReferrerClient", message)
            }
        }

        @JvmStatic
        fun composeAnnotations(first: Annotations, second: Annotations): Annotations {
            var result = first
            if (first.isEmpty()) {
                result = second
            } else if (!second.isEmpty()) {
                result = CompositeAnnotations(first, second)
            }
            return result
        }

        /**
         * Estimates which of the six encoding modes is cheapest for the text ahead of [startPos],
         * starting from [currentMode].
         */
        @JvmStatic
        fun chooseEncodation(text: CharSequence, startPos: Int, currentMode: Int): Int {
            // With no characters left, the current mode is kept.
            if (startPos >= text.length) {
                return currentMode
            }
            val costs: FloatArray
            if (currentMode == 0) {
                // The current mode starts at 0 and switching costs one unit, with mode 5 starting
                // at 1.25.
                costs = floatArrayOf(0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f)
            } else {
                // Worked example: a current mode of 3 gives {1, 2, 2, 0, 2, 2.25}.
                costs = floatArrayOf(1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f)
                costs[currentMode] = 0.0f
            }
            var charsProcessed = 0
            while (true) {
                val position = startPos + charsProcessed
                // At the end of the text, mode 0 wins any tie for the minimum. Otherwise a unique
                // minimum among 5, 4, 2 or 3 is taken in that order, and every other case returns
                // 1.
                if (position == text.length) {
                    val minCounts = ByteArray(6)
                    val rounded = IntArray(6)
                    val min = findMinimumCosts(costs, rounded, minCounts)
                    var minCount = 0
                    for (index in 0 until 6) {
                        minCount += minCounts[index]
                    }
                    if (rounded[0] == min) {
                        return 0
                    }
                    if (minCount == 1 && minCounts[5] > 0) {
                        return 5
                    }
                    if (minCount == 1 && minCounts[4] > 0) {
                        return 4
                    }
                    if (minCount == 1 && minCounts[2] > 0) {
                        return 2
                    }
                    if (minCount == 1 && minCounts[3] > 0) {
                        return 3
                    }
                    return 1
                }
                val c = text[position]
                charsProcessed++
                if (isDigit(c)) {
                    // Digits add half a unit, so "12" adds 1.0. Any other character first rounds
                    // the cost up: "1A" goes 0.5, then 1, then 2.
                    costs[0] += 0.5f
                } else if (isExtendedAscii(c)) {
                    costs[0] = Math.ceil(costs[0].toDouble()).toFloat()
                    costs[0] += 2.0f
                } else {
                    costs[0] = Math.ceil(costs[0].toDouble()).toFloat()
                    costs[0] += 1.0f
                }
                // Space, digits and upper case are the cheap set here. Extended characters cost
                // most, and everything else costs double.
                if (c == ' ' || c in '0'..'9' || c in 'A'..'Z') {
                    costs[1] += 0.6666667f
                } else if (isExtendedAscii(c)) {
                    costs[1] += 2.6666667f
                } else {
                    costs[1] += 1.3333334f
                }
                // Same as above but with lower case as the cheap set.
                if (c == ' ' || c in '0'..'9' || c in 'a'..'z') {
                    costs[2] += 0.6666667f
                } else if (isExtendedAscii(c)) {
                    costs[2] += 2.6666667f
                } else {
                    costs[2] += 1.3333334f
                }
                // The cheap set is isBasicUpperChar. Other characters cost five or more times as
                // much.
                if (isBasicUpperChar(c)) {
                    costs[3] += 0.6666667f
                } else if (isExtendedAscii(c)) {
                    costs[3] += 4.3333335f
                } else {
                    costs[3] += 3.3333333f
                }
                // The cheap set is the range from space to '^'.
                if (c in ' '..'^') {
                    costs[4] += 0.75f
                } else if (isExtendedAscii(c)) {
                    costs[4] += 4.25f
                } else {
                    costs[4] += 3.25f
                }
                // Mode 5 costs a flat unit per character.
                costs[5] += 1.0f
                // Decisions start only after four characters. Worked example: "1234" from mode 0
                // rounds to {2, 4, 4, 4, 4, 6}, so 0 is returned.
                if (charsProcessed >= 4) {
                    val rounded = IntArray(6)
                    val minCounts = ByteArray(6)
                    findMinimumCosts(costs, rounded, minCounts)
                    var minCount = 0
                    for (index in 0 until 6) {
                        minCount += minCounts[index]
                    }
                    // Mode 0 must be strictly cheaper than every other mode.
                    if (rounded[0] < rounded[5] && rounded[0] < rounded[1] && rounded[0] < rounded[2] &&
                        rounded[0] < rounded[3] && rounded[0] < rounded[4]
                    ) {
                        return 0
                    }
                    // Mode 5 is returned when it is cheaper than mode 0, or when only modes 0 and
                    // 5 share the minimum.
                    if (rounded[5] >= rounded[0] && minCounts[1] + minCounts[2] + minCounts[3] + minCounts[4] != 0) {
                        if (minCount == 1 && minCounts[4] > 0) {
                            return 4
                        }
                        if (minCount == 1 && minCounts[2] > 0) {
                            return 2
                        }
                        if (minCount == 1 && minCounts[3] > 0) {
                            return 3
                        }
                        // Mode 1 must beat modes 0, 5, 4 and 2 by more than one unit.
                        if (rounded[1] + 1 < rounded[0] && rounded[1] + 1 < rounded[5] &&
                            rounded[1] + 1 < rounded[4] && rounded[1] + 1 < rounded[2]
                        ) {
                            if (rounded[1] < rounded[3]) {
                                return 1
                            }
                            if (rounded[1] == rounded[3]) {
                                // The tie is settled by scanning ahead, starting one character
                                // past the next unread one. The first '\r', '*' or '>' met before
                                // a character outside isBasicUpperChar selects 3.
                                var index = startPos + charsProcessed + 1
                                while (index < text.length) {
                                    val next = text[index]
                                    if (next == '\r' || next == '*' || next == '>') {
                                        return 3
                                    }
                                    if (!isBasicUpperChar(next)) {
                                        break
                                    }
                                    index++
                                }
                                return 1
                            }
                        }
                        // No mode is clearly ahead yet, so the loop reads one more character.
                        continue
                    }
                    return 5
                }
            }
        }

        @JvmStatic
        fun lowerIfFlexible(type: b0_2): i0_2 {
            val unwrapped = type.unwrap()
            return when (unwrapped) {
                is FlexibleType -> unwrapped.lowerBound
                is i0_2 -> unwrapped
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun checkRange(toIndex: Int, size: Int) {
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        @JvmStatic
        @OptIn(InternalCoroutinesApi::class)
        fun ensureActive(job: d1) {
            // isActive is also false for a job that has completed, so this throws for a completed
            // job as well as a cancelled one.
            if (!job.isActive) {
                throw job.getCancellationException()
            }
        }

        @JvmStatic
        fun ensureActive(context: kotlin.coroutines.CoroutineContext) {
            val job = context.get(d1.Key)
            if (job != null) {
                ensureActive(job)
            }
        }

        @JvmStatic
        fun applyFadeTransition(transaction: FragmentTransaction): FragmentTransaction {
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            return transaction
        }

        @JvmStatic
        fun allowsFlexibility(flexibility: JavaTypeFlexibility): Boolean {
            return flexibility != JavaTypeFlexibility.INFLEXIBLE
        }

        @JvmStatic
        fun coroutineSuspended(): Any {
            return kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
        }

        @JvmStatic
        fun erasureOfType(type: KType): KClass<*> {
            val classifier = type.classifier
            if (classifier != null) {
                return erasureOfClassifier(classifier)
            }
            throw kotlin.reflect.jvm.internal.KotlinReflectionInternalError("Cannot calculate JVM erasure for type: $type")
        }

        @JvmStatic
        fun createItemLayout(isGrid: Boolean): ItemLayout {
            return if (isGrid) GridItemLayout() else ListItemLayout()
        }

        @JvmStatic
        fun toSingletonMap(map: Map<*, *>): Map<*, *> {
            val entry = map.entries.iterator().next()
            return Collections.singletonMap(entry.key, entry.value)
        }

        /**
         * perItem selects HeaderSpanSizeLookup, which receives spanCount. Otherwise
         * ItemSpanSizeLookup is used, which receives only the adapter.
         */
        @JvmStatic
        fun createSpanSizeLookup(
            perItem: Boolean,
            adapter: ArticleListAdapter,
            spanCount: Int
        ): GridLayoutManager.SpanSizeLookup {
            return if (perItem) HeaderSpanSizeLookup(adapter, spanCount) else ItemSpanSizeLookup(adapter)
        }

        @JvmStatic
        fun applySlideDownTransition(transaction: FragmentTransaction): FragmentTransaction {
            transaction.setCustomAnimations(R.anim.slide_down_in, R.anim.slide_down_out)
            return transaction
        }

        @JvmStatic
        fun hasPermission(context: Context, permission: String): Boolean {
            return androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == 0
        }

        @JvmStatic
        fun createJob(): CompletableJob {
            return f1_2(null)
        }

        @JvmStatic
        fun intercepted(continuation: kotlin.coroutines.Continuation<*>): kotlin.coroutines.Continuation<*> {
            return continuation.intercepted()
        }

        @JvmStatic
        fun hexDigitValue(c: Char): Int {
            val value: Int
            if (c in '0'..'9') {
                value = c.code - 48
            } else {
                val base = if (c in 'a'..'f') {
                    97
                } else if (c in 'A'..'F') {
                    65
                } else {
                    throw IllegalArgumentException("Unexpected hex digit: $c")
                }
                value = c.code - base + 10
            }
            return value
        }

        @JvmStatic
        fun isOneOrTwo(value: Int): Boolean {
            return value == 1 || value == 2
        }

        @JvmStatic
        fun isDigit(c: Char): Boolean {
            return c in '0'..'9'
        }

        @JvmStatic
        fun isExtendedAscii(c: Char): Boolean {
            // Covers exactly the codes 128 to 255. chooseEncodation charges these characters the
            // highest cost in most modes.
            return c in '\u0080'..'\u00ff'
        }

        @JvmStatic
        fun isFlexibleType(type: b0_2): Boolean {
            return type.unwrap() is FlexibleType
        }

        @JvmStatic
        fun rangeEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
            for (index in 0 until byteCount) {
                if (a[index + aOffset] != b[index + bOffset]) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun asFlexibleType(type: b0_2): FlexibleType {
            return type.unwrap() as FlexibleType
        }

        /** Carriage return, '*', '>', space, digits and upper-case letters. */
        @JvmStatic
        fun isBasicUpperChar(c: Char): Boolean {
            return c == '\r' || c == '*' || c == '>' || c == ' ' || c in '0'..'9' || c in 'A'..'Z'
        }

        @JvmStatic
        fun isNotBlank(text: CharSequence?): Boolean {
            return !(text == null || text.isBlank())
        }

        @JvmStatic
        fun mapCapacity(expectedSize: Int): Int {
            if (expectedSize < 3) {
                return expectedSize + 1
            }
            if (expectedSize < 1073741824) {
                return (expectedSize / 0.75f + 1.0f).toInt()
            }
            return Int.MAX_VALUE
        }

        @JvmStatic
        fun wasPermissionAsked(context: Context, permission: String?): Boolean {
            return context.getSharedPreferences(AppConfiguration.current.preferencesName(), Context.MODE_PRIVATE)
                .getBoolean("Permission.Asked.$permission", false)
        }

        @JvmStatic
        fun cancel(context: kotlin.coroutines.CoroutineContext, cause: CancellationException?) {
            val job = context.get(d1.Key)
            job?.cancel(cause)
        }

        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        @JvmStatic
        fun convertTime(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
        }

        @JvmStatic
        fun convertDuration(value: Long, sourceUnit: DurationUnit, targetUnit: DurationUnit): Long {
            return targetUnit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
        }

        @JvmStatic
        fun mapCapacityOrNegative(expectedSize: Int): Int {
            var capacity = expectedSize
            if (capacity >= 0) {
                if (capacity < 3) {
                    capacity++
                } else if (capacity < 1073741824) {
                    capacity = (capacity / 0.75f + 1.0f).toInt()
                } else {
                    capacity = Int.MAX_VALUE
                }
            }
            return capacity
        }
    }

    /**
     * Worked example: kotlin.collections.List maps to MutableList. A class with no
     * read-only-to-mutable mapping throws IllegalArgumentException.
     */
    fun toMutableCollection(descriptor: ClassDescriptor): ClassDescriptor {
        val fqName = DescriptorUtils.getFqName(descriptor)
        val mutableFqName = JavaToKotlinClassMap.INSTANCE.readOnlyToMutable(fqName)
            ?: throw IllegalArgumentException("Given class $descriptor is not a read-only collection")
        return DescriptorUtilsKt.getBuiltIns(descriptor).getBuiltInClassByFqName(mutableFqName)
    }

    /** Checks that bytes[start, limit) form valid UTF-8. */
    fun isValidUtf8(bytes: ByteArray, start: Int, limit: Int): Boolean {
        // Skips the leading run of ASCII bytes, which are non-negative as signed bytes, before the
        // multi-byte checks start.
        var index = start
        while (index < limit && bytes[index] >= 0) {
            index++
        }
        while (index < limit) {
            var next = index + 1
            val lead = bytes[index].toInt()
            // Bytes are signed here, so continuation bytes 0x80 to 0xBF appear as values up to -65
            // and lead bytes are negative.
            if (lead < 0) {
                if (lead < -32) {
                    // Two-byte sequence.
                    if (next >= limit) {
                        return false
                    }
                    // Lead bytes below -62 are the two overlong starters and fail.
                    if (lead >= -62) {
                        index = next + 1
                        if (bytes[next] <= -65) {
                            continue
                        }
                    }
                    return false
                } else if (lead < -16) {
                    // Three-byte sequence.
                    if (next >= limit - 1) {
                        // When fewer than two bytes follow the lead, s8_2.a decides, and only a
                        // zero result counts as valid.
                        return s8_2.a(bytes, next, limit) == 0
                    }
                    val thirdIndex = next + 1
                    val second = bytes[next]
                    // Lead -32 needs a second byte of at least -96, which rejects overlong forms.
                    // Lead -19 needs a second byte below -96, which excludes surrogate code
                    // points.
                    if (second <= -65 && (lead != -32 || second >= -96) && (lead != -19 || second < -96)) {
                        index = thirdIndex + 1
                        if (bytes[thirdIndex] <= -65) {
                            continue
                        }
                    }
                    return false
                } else {
                    // Four-byte sequence.
                    if (next >= limit - 2) {
                        return s8_2.a(bytes, next, limit) == 0
                    }
                    val thirdIndex = next + 1
                    var second = bytes[next].toInt()
                    if (second <= -65) {
                        second += 112
                        // A single shift test on the lead byte and the adjusted second byte
                        // rejects pairs outside the allowed four-byte range.
                        if ((second + (lead shl 28)) shr 30 == 0) {
                            val fourthIndex = thirdIndex + 1
                            if (bytes[thirdIndex] <= -65) {
                                next = fourthIndex + 1
                                if (bytes[fourthIndex] <= -65) {
                                    index = next
                                    continue
                                }
                            }
                        }
                    }
                    return false
                }
            }
            // An ASCII byte inside the multi-byte section advances by one.
            index = next
        }
        return true
    }

    fun isMutableCollection(mutable: ClassDescriptor): Boolean {
        // Decides by fully qualified name alone, through JavaToKotlinClassMap.
        val fqName = DescriptorUtils.getFqName(mutable)
        return JavaToKotlinClassMap.INSTANCE.isMutable(fqName)
    }

    override fun zza(): Any? {
        e2_2.b
        return i9_2.c.zza().z()
    }

    override fun b(classId: ClassId?) {}

    override fun onResponse(call: okhttp3.Call, response: Response) {}

    override fun d(view: View?) {}

    /**
     * The IOException goes to mu.a_2.a.d. Nothing else happens on failure.
     */
    override fun onFailure(call: okhttp3.Call, e: IOException) {
        mu.a_2.a.d(e)
    }

    override fun extendRichMediaLink(url: String, cid: String, issueDate: Date): String {
        return url
    }

    /**
     * Performs no conversion. The same resource object is returned.
     */
    override fun transcode(resource: GlideResource<Any>, options: Options): GlideResource<Any>? {
        return resource
    }

    override fun teardown() {}

    /**
     * Returning null tells OkHttp not to retry the request with credentials, so the challenge
     * response is passed on as it is.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        return null
    }

    /**
     * Each call creates a new PdfLoaderFactory with argument 1. The cast is unchecked, and
     * multiFactory is not used.
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Any, Any> {
        @Suppress("UNCHECKED_CAST")
        return PdfLoaderFactory(1) as ModelLoader<Any, Any>
    }
}
