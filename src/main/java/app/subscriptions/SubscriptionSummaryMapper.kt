/*
 * Turns a `UserBundleProduct` into a display-ready `SubscriptionSummary`. It joins the product to
 * its bundle status in `listState`, then builds localized text for the balance, period, archive
 * start, renew date and end date. `listState` must be set before `map` is called. Otherwise no
 * bundle matches, and the balance and end date come out null while the archive shows as unlimited.
 */
package app.subscriptions

import android.content.Context
import app.bundles.BundleStatus
import app.core.SubscriptionState
import app.mapping.Mapper as BaseMapper
import app.models.SubscriptionSummary
import app.purchase.UserBundleProduct
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.core.purchase.BundleProduct
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SubscriptionSummaryMapper(private val context: Context) :
    BaseMapper<UserBundleProduct, SubscriptionSummary>() {

    /**
     * Read on every `map` call, and may be replaced between calls.
     */
    var listState: SubscriptionState? = null
    /**
     * One formatter is shared by all calls; `hh` is the 12-hour hour field.
     */
    private val dateFormat: SimpleDateFormat =
        SimpleDateFormat("dd MMMM yyyy, hh:mm", Locale.getDefault())

    override fun map(from: UserBundleProduct): SubscriptionSummary {
        // The unchecked cast assumes every purchase is a `BundleStatus`. Ids match as strings:
        // `userProductId` 42 matches `userBundleId` "42".
        val bundle = (listState?.purchases as List<BundleStatus>?)?.firstOrNull {
            it.userBundleId == from.userProductId.toString()
        }
        // A missing bundle or initial balance defaults to "0", which yields no balance
        // description.
        val initialBalanceOrDefault = bundle?.initialBalance ?: "0"
        val balanceDescription = if (initialBalanceOrDefault != "0") {
            context.getString(
                R.string.balance_description,
                bundle?.currentBalance,
                bundle?.initialBalance
            )
        } else {
            null
        }

        // Only the Days and Months units get a label; any other unit gives a null period.
        val period = when (from.bundleProduct.period.unit) {
            BundleProduct.Period.Unit.Days -> context.getString(R.string.period_daily)
            BundleProduct.Period.Unit.Months -> context.getString(R.string.period_monthly)
            else -> null
        }

        // Without a matching bundle, the archive also shows as unlimited.
        val startIssueDate = if (bundle != null) {
            val purchaseTime = bundle.issueStartDate
            // Archives starting further back than this are shown as unlimited
            if (Date().time - purchaseTime > 863913600L) {
                context.getString(R.string.back_issue_archive_unlimited)
            } else {
                dateFormat.format(Date(bundle.issueStartDate))
            }
        } else {
            context.getString(R.string.back_issue_archive_unlimited)
        }

        val productName = from.bundleProduct.name
        val renewDate = from.renewDate?.let { dateFormat.format(it) }
        // Formatted only when a bundle matched, otherwise null.
        val endDate = bundle?.let { dateFormat.format(it.endDate) }
        // Titlecases just the first character, so "monthly" becomes "Monthly".
        val capitalizedPeriod = period?.replaceFirstChar { it.titlecase(Locale.getDefault()) }
        // The arguments are positional, so their order must follow the `SubscriptionSummary`
        // constructor.
        return SubscriptionSummary(
            from.userProductId,
            productName,
            balanceDescription,
            renewDate,
            endDate,
            capitalizedPeriod,
            startIssueDate
        )
    }
}
