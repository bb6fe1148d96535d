package mappers

import android.content.Context
import au.com.pacificmags.digital.diabeticliving.R
import java.util.Locale

/** The texts of a store product row, taken from the store's product details. */
class IapMapper(private val context: Context) {
    class Presentation(val title: String?, val description: String?, val price: String?, val buttonText: String?)

    /** The last pricing phase of the first offer gives the price; a free first phase marks a trial. */
    fun map(details: o3.h_2): Presentation {
        val phases = details.i.firstOrNull()?.b?.a.orEmpty()
        val last = phases.lastOrNull()
        val price = last?.let { String.format(Locale.getDefault(), "%.2f", it.b / 1_000_000.0) }
        val trial = phases.firstOrNull()?.let { it.b <= 0L } == true
        return Presentation(
            details.c,
            if (trial) context.getString(R.string.trial_subscription) else null,
            price,
            context.getString(R.string.order_subscribe)
        )
    }
}
