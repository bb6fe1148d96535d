/*
 * Binds the header row of a feed list: it always sets the title, and for section items it also
 * shows an optional subtitle and either a tinted icon or a primary-colour stripe. bind first reads
 * the subtitle, numeric type and category from the item into locals. It then uses them to set
 * subtitle visibility, the title margin and the icon. The nested styler turns type and category
 * into a drawable and a tint, and all holders share one styler through the companion.
 */
package app.article.ui

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import config.Config
import feed.FeedItem
import feed.SectionFeedItem
import app.feed.TitledFeedItem
import layout.ArticleLayoutManager
import listeners.ArticleListener2
import params.ExtraParams
import app.reading.articlepopup.ArticleViewMode
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.core.Service

class SectionViewHolder(view: View) : ArticleViewHolder(view) {

    /**
     * Stateless lookups from section metadata to display values; only colorFor's fallback reads
     * resources.
     */
    class SectionStyler {
        /**
         * Matches the exact, case-sensitive string, and "Technology" and "Tech" share one value.
         * Null or any unlisted category, such as "Health", falls back to the app's primary colour,
         * so bind can still tint icons that have no colour entry.
         */
        fun colorFor(category: String?, context: Context): Int {
            return when (category) {
                "Entertainment" -> 0xFF6C56D6.toInt()
                "Sports" -> 0xFF4ED37C.toInt()
                "Technology" -> 0xFF26ADE0.toInt()
                "Tech" -> 0xFF26ADE0.toInt()
                "Business" -> 0xFF0C589E.toInt()
                "Editorial" -> 0xFFEE9317.toInt()
                "International" -> 0xFFCC0000.toInt()
                else -> context.resources.getColor(R.color.colorPrimary)
            }
        }

        /**
         * Type 6 picks by category alone; every other type picks by type alone and ignores
         * category. Null means no match, and bind then shows the stripe instead.
         */
        fun iconFor(type: Int, category: String?): Int? {
            return if (type == 6) {
                when (category) {
                    "Arts" -> R.drawable.ic_art_filled
                    "Business" -> R.drawable.ic_business
                    "Editorial" -> R.drawable.ic_editorial
                    "Entertainment" -> R.drawable.ic_entertainment
                    "Health" -> R.drawable.ic_health_filled
                    "Sports" -> R.drawable.ic_sports
                    "Politics" -> R.drawable.ic_politics_filled
                    "Science" -> R.drawable.ic_science
                    "Technology" -> R.drawable.ic_technology_filled
                    "Tech" -> R.drawable.ic_technology_filled
                    "International" -> R.drawable.ic_international
                    "Recommended" -> R.drawable.ic_readerchoice_filled

                    else -> null
                }
            } else {
                // For example, type 4 with category "Sports" yields the reader-choice icon,
                // because category is read only for type 6.
                when (type) {
                    0 -> R.drawable.ic_top_filled
                    7 -> R.drawable.ic_topic_filled
                    4 -> R.drawable.ic_readerchoice_filled
                    else -> null
                }
            }
        }

    }

    companion object {
        /**
         * One instance serves every holder because the styler keeps no state.
         */
        private val styler = SectionStyler()
    }

    private val title: TextView = view.findViewById(R.id.title)
    private val subtitle: TextView = view.findViewById(R.id.sub_title)
    private val titleIcon: ImageView = view.findViewById(R.id.title_icon)
    private val titleStripe: View = view.findViewById(R.id.title_stripe)

    override fun bind(
        service: Service,
        item: FeedItem,
        listener: ArticleListener2,
        pagerParams: ExtraParams,
        articlePreviewLayoutManager: ArticleLayoutManager,
        mode: ArticleViewMode
    ) {
        // Defaults for titled items that are not sections: a null subtitle hides the subtitle
        // view.
        var sectionType = -1
        var sectionCategory: String? = null
        var sectionTitle: String? = null

        // Only section items carry a subtitle, a type and a category.
        with(item as TitledFeedItem) {
            // Inside with, a bare title is the item's title, so the holder's TextView needs the
            // qualified receiver.
            this@SectionViewHolder.title.text = title
            when (this) {
                is SectionFeedItem -> {
                    sectionTitle = section.subtitle
                    sectionType = section.type
                    sectionCategory = section.category
                }
            }
        }

        // Don't show the subtitle if not set.
        val hasSubtitle = !TextUtils.isEmpty(sectionTitle)
        subtitle.visibility = if (hasSubtitle) View.VISIBLE else View.GONE
        // The text is set even when the view is gone, so null clears a previous item's subtitle.
        // The title's top margin then becomes Config.density × 4 px (12 px at density 3) only when
        // no subtitle is shown, and 0 otherwise.
        subtitle.text = sectionTitle
        (title.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            (Config.density * if (hasSubtitle) 0 else 4).toInt()

        // We have a valid section. Determine what type of icon to use based on available info.
        if (item is SectionFeedItem) {
            // Non-section items skip this whole block and leave the icon and stripe as they were.
            val iconSource = styler.iconFor(sectionType, sectionCategory)

            // If we have a category drawable use that.
            if (iconSource != null) {
                titleIcon.setImageResource(iconSource)
                titleIcon.visibility = View.VISIBLE
                // The tint follows the category, so a type-6 "Health" icon gets the primary colour
                // because colorFor has no entry for it.
                DrawableCompat.setTint(
                    titleIcon.drawable,
                    styler.colorFor(sectionCategory, itemView.context)
                )
            } else {
                // Fall back to the color stripe if we don't have an exact image.
                val colorPrimary: Int = itemView.resources.getColor(R.color.colorPrimary)
                // Reached when iconFor returns null, for example type 6 with an unlisted category
                // or any type other than 0, 4, 6 or 7.
                titleStripe.setBackgroundColor(colorPrimary)
                titleIcon.visibility = View.GONE
            }
        }
    }

    override fun recycle() {
        // Do nothing
    }
}
