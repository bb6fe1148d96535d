/*
 * Renders a feed section header, choosing its title, text size, margins, elevation, "see all"
 * label, icon and top divider from the section's type. bind casts the feed item to SectionItem and
 * goes through the open bindSection, which subclasses may override, down to bindType. Subclasses
 * can also use the protected setIcon and setDividerVisible helpers. Views are looked up once at
 * construction and onRecycle does nothing. Any view state a bind leaves therefore stays until a
 * later bind overwrites it.
 */
package app.article.ui

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ralraro.ViewClickListener
import config.AppConfiguration
import app.core.locator.AppContainer
import feed.FeedItem
import app.feed.SectionItem
import layout.ArticleLayoutManager
import listeners.ArticleListener2
import params.ExtraParams
import app.reading.articlepopup.ArticleViewMode
import app.account.MultiActionClickListener
import app.view.ViewSupport
import au.com.pacificmags.digital.diabeticliving.R
import com.evsanor.pressreader.android.core.Service

open class BaseSectionHeaderHolder(view: View) : ArticleViewHolder(view) {

    private val titleView: TextView = view.findViewById(R.id.title)

    init {
        view.findViewById<TextView?>(R.id.description)
    }

    private val titleContainer: ViewGroup = view.findViewById(R.id.title_container)
    private val imageView: ImageView = view.findViewById(R.id.image)
    private val labelView: TextView = view.findViewById(R.id.label)

    private val topDivider: View = view.findViewById(R.id.top_divider)
    private val bottomDivider: View = view.findViewById(R.id.bottom_divider)

    override fun onRecycle() {
    }

    override fun bind(service: Service, item: FeedItem, listener: ArticleListener2, extra: ExtraParams?, layoutManager: ArticleLayoutManager, mode: ArticleViewMode) {
        // The cast throws ClassCastException when this holder is bound to a feed item that is not
        // a SectionItem.
        item as SectionItem
        bindSection(service, item, listener, layoutManager, mode)
    }

    open fun bindSection(service: Service, section: SectionItem, listener: ArticleListener2, layoutManager: ArticleLayoutManager, mode: ArticleViewMode) {
        bindType(section.type, listener)
    }

    fun bindType(type: SectionItem.Type, listener: ArticleListener2) {
        val ctx = itemView.context
        // When the first label resource resolves to an empty string, the placeholder resource is
        // used instead. NEWSPAPER and HEADER keep this default label; the other types replace it
        // in the when below.
        var labelText = ctx.getString(R.string.newspaper_details_label)
        if (labelText.isEmpty()) labelText = ctx.getString(R.string.newspaper_details_label_placeholder)

        // The RSS label uses the home collection name when one is set, and otherwise the online
        // stories string.
        var onlineStories = ctx.getString(R.string.home_collection_name)
        if (onlineStories.isEmpty()) onlineStories = ctx.getString(R.string.online_stories)

        when (type) {
            SectionItem.Type.NEWSPAPER, SectionItem.Type.HEADER -> {}
            SectionItem.Type.RSS -> labelText = onlineStories
            SectionItem.Type.DOWNLOADED -> labelText = ctx.getString(R.string.my_downloads)
            SectionItem.Type.BOOKMARKS -> labelText = ctx.getString(R.string.saved_articles)
            SectionItem.Type.INTERESTS -> labelText = ctx.getString(R.string.recommended_interests)
            SectionItem.Type.SEARCH_PUBLICATIONS -> labelText = ctx.getString(R.string.local_store_title)
            SectionItem.Type.SEARCH_INTERESTS -> labelText = ctx.getString(R.string.userinterests_title)
            SectionItem.Type.SEARCH_STORIES -> labelText = ctx.getString(R.string.stories)
            SectionItem.Type.SEARCH_BOOKS -> labelText = ctx.getString(R.string.books)
        }
        titleView.text = labelText

        // getDimension returns pixels, so the size is applied in COMPLEX_UNIT_PX. NEWSPAPER and
        // HEADER get the larger font.
        titleView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            when (type) {
                SectionItem.Type.NEWSPAPER, SectionItem.Type.HEADER -> ctx.resources.getDimension(R.dimen.section_header_font_large)
                else -> ctx.resources.getDimension(R.dimen.section_header_font)
            }
        )

        (titleContainer.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
            when (type) {
                // Only HEADER drops the bottom margin under the title container. Every other type
                // gets the section header bottom padding.
                SectionItem.Type.HEADER -> 0
                else -> ctx.resources.getDimension(R.dimen.section_header_padding_bottom).toInt()
            }

        // The item view's layout params must be MarginLayoutParams or this cast throws. Elevation
        // and top margin are set on every bind, so no earlier value carries over to a reused view.
        val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
        ViewSupport.Api21.setElevation(itemView, if (type == SectionItem.Type.INTERESTS) ctx.resources.getDimension(R.dimen.feed_interests_section_elevation) else 0f)
        layoutParams.topMargin = 0

        // RSS, BOOKMARKS and HEADER get an empty label, which hides the label view. Every other
        // type shows "see all", and a click passes the section type and the clicked view to the
        // listener.
        val labelTextText = when (type) {
            SectionItem.Type.RSS, SectionItem.Type.BOOKMARKS, SectionItem.Type.HEADER -> ""
            else -> ctx.getString(R.string.see_all)
        }
        labelView.text = labelTextText
        labelView.visibility = if (labelTextText.isNotEmpty()) View.VISIBLE else View.GONE
        labelView.setOnClickListener(View.OnClickListener { listener.onSectionMoreClick(type, it) }
        )

        // Only RSS gets an icon. Resource 0 clears the image, and setIcon then hides the image
        // view.
        setIcon(when (type) {
            SectionItem.Type.RSS ->  R.drawable.ic_menu_24dp
            else -> 0
        })

        // INVISIBLE rather than GONE keeps the divider's space, so the header's height is the same
        // for every type.
        topDivider.visibility = if (type == SectionItem.Type.RSS) View.VISIBLE else View.INVISIBLE

        imageView.setOnClickListener(ViewClickListener(listener, type, this, 3)
        )
    }

    protected fun setIcon(iconRes: Int) {
        imageView.setImageResource(iconRes)
        // The icon is only shown for sticky section headers
        imageView.visibility = if (iconRes != 0 && AppContainer.instance().configuration().feed.sectionHeaderMode == AppConfiguration.SectionHeaderMode.Sticky) View.VISIBLE else View.GONE
    }

    /**
     * As with the top divider, INVISIBLE keeps the space reserved when the divider is hidden.
     */
    protected fun setDividerVisible(isVisible: Boolean) {
        bottomDivider.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    companion object {
        fun create(group: ViewGroup?): BaseSectionHeaderHolder {
            // Inflating with attachToRoot false uses the parent only for layout params; the view
            // is not added to it here.
            val view = LayoutInflater.from(group?.context).inflate(R.layout.section_header, group, false)
            return BaseSectionHeaderHolder(view)
        }
    }
}
