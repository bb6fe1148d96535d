package com.evsanor.pressreader.android.publications.model

/**
 * The configured menu: the items of the navigation bar and the ones folded into the More screen.
 * While none is set (current is null) the app builds its fixed menu.
 */
data class NavBarConfiguration(val navBarItems: List<MenuItem>?, val foldedItems: List<MenuItem>?) {
    companion object {
        @JvmStatic
        var current: NavBarConfiguration? = null

        @JvmStatic
        fun isConfigExists(): Boolean = current != null

        fun getNavBarItems(): List<MenuItem>? = current?.navBarItems

        fun getFoldedItems(): List<MenuItem>? = current?.foldedItems
    }
}
