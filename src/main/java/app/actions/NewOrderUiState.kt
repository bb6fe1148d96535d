/*
 * Holds the order screen's state as an immutable data class with a default for every field, so an
 * empty constructor gives the initial screen. The companion copy lets Java build a changed state
 * in one call. It takes a base state, a value for every field and a bit mask, and for each of the
 * 32 fields it uses either the base value or the passed one. Bit n belongs to the nth constructor
 * parameter, counted from zero, and 32 fields fill every bit of the Int.
 */
package app.actions

import app.model.newspaper.Publication as Newspaper
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress
import library.LocalIssueStatus
import app.viewmodel.UiState
import order.OrderModel
import java.util.Date

/** What the order screen shows; the view model replaces it with copies. The field order is the copy order. */
data class NewOrderUiState(
    val newspaper: Newspaper? = null,
    val subItems: List<OrderModel.SubItems>? = null,
    val isRestricted: Boolean = false,
    val hideDescription: Boolean = false,
    val mastheadImage: String? = null,
    val title: String? = null,
    val issueDate: Date? = null,
    val issueDates: List<*>? = null,
    val schedule: String? = null,
    val editions: EditionsInfo? = null,
    val reload: Boolean = false,
    val showOption: Boolean = false,
    val optionChecked: Boolean = false,
    val showInstall: Boolean = false,
    val showButton: Boolean = false,
    val buttonAction: OrderButton? = null,
    val buttonTitle: String? = null,
    val isPurchaseLoading: Boolean = false,
    val showSubscriptionOptions: Boolean = false,
    val hasProduct: Boolean = false,
    val downloadState: NewspaperDownloadProgress.Status? = null,
    val subscriptionInfo: Any? = null,
    val mirovikInfo: Any? = null,
    val issueStatus: LocalIssueStatus? = null,
    val isFavorite: Boolean = false,
    val canFavorite: Boolean = false,
    val isRadioSupported: Boolean = false,
    val message: String? = null,
    val following: Boolean = false,
    val showTooltip: Boolean = false,
    val hasFreeTrial: Boolean = false,
    val freeTrialDays: Int = 0,
) : UiState {
    companion object {
        /** The copy Java callers use: each set bit of mask keeps that field (bit 0 = newspaper) from the base state. */
        @JvmStatic
        fun copy(
            s: NewOrderUiState, newspaper: Newspaper?, subItems: List<OrderModel.SubItems>?, isRestricted: Boolean,
            hideDescription: Boolean, mastheadImage: String?, title: String?, issueDate: Date?, issueDates: List<*>?,
            schedule: String?, editions: EditionsInfo?, reload: Boolean, showOption: Boolean, optionChecked: Boolean,
            showInstall: Boolean, showButton: Boolean, buttonAction: OrderButton?, buttonTitle: String?,
            isPurchaseLoading: Boolean, showSubscriptionOptions: Boolean, hasProduct: Boolean,
            downloadState: NewspaperDownloadProgress.Status?, subscriptionInfo: Any?, mirovikInfo: Any?,
            issueStatus: LocalIssueStatus?, isFavorite: Boolean, canFavorite: Boolean, isRadioSupported: Boolean,
            message: String?, following: Boolean, showTooltip: Boolean, hasFreeTrial: Boolean, freeTrialDays: Int,
            mask: Int,
        ): NewOrderUiState {
            // With mask = 5 (binary 101), keep(0) and keep(2) are true, so newspaper and
            // isRestricted come from s and every other field takes the passed argument. For bit
            // 31, 1 shl 31 is Int.MIN_VALUE, the sign bit. The test still works because it checks
            // for nonzero rather than positive.
            fun keep(bit: Int) = mask and (1 shl bit) != 0
            // The arguments are positional, so these lines must follow the constructor's order and
            // each keep index must equal its parameter's position. Swapping two lines of the same
            // type, such as the Booleans at bits 10 to 14, would still compile but mix up the
            // fields. A mask of -1 returns a state equal to s, and a mask of 0 ignores s entirely.
            return NewOrderUiState(
                if (keep(0)) s.newspaper else newspaper,
                if (keep(1)) s.subItems else subItems,
                if (keep(2)) s.isRestricted else isRestricted,
                if (keep(3)) s.hideDescription else hideDescription,
                if (keep(4)) s.mastheadImage else mastheadImage,
                if (keep(5)) s.title else title,
                if (keep(6)) s.issueDate else issueDate,
                if (keep(7)) s.issueDates else issueDates,
                if (keep(8)) s.schedule else schedule,
                if (keep(9)) s.editions else editions,
                if (keep(10)) s.reload else reload,
                if (keep(11)) s.showOption else showOption,
                if (keep(12)) s.optionChecked else optionChecked,
                if (keep(13)) s.showInstall else showInstall,
                if (keep(14)) s.showButton else showButton,
                if (keep(15)) s.buttonAction else buttonAction,
                if (keep(16)) s.buttonTitle else buttonTitle,
                if (keep(17)) s.isPurchaseLoading else isPurchaseLoading,
                if (keep(18)) s.showSubscriptionOptions else showSubscriptionOptions,
                if (keep(19)) s.hasProduct else hasProduct,
                if (keep(20)) s.downloadState else downloadState,
                if (keep(21)) s.subscriptionInfo else subscriptionInfo,
                if (keep(22)) s.mirovikInfo else mirovikInfo,
                if (keep(23)) s.issueStatus else issueStatus,
                if (keep(24)) s.isFavorite else isFavorite,
                if (keep(25)) s.canFavorite else canFavorite,
                if (keep(26)) s.isRadioSupported else isRadioSupported,
                if (keep(27)) s.message else message,
                if (keep(28)) s.following else following,
                if (keep(29)) s.showTooltip else showTooltip,
                if (keep(30)) s.hasFreeTrial else hasFreeTrial,
                if (keep(31)) s.freeTrialDays else freeTrialDays,
            )
        }
    }
}
