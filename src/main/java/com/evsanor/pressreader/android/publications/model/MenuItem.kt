package com.evsanor.pressreader.android.publications.model

/** One configured menu entry: what it opens, its icon alias, its title (or string resource name) and url. */
data class MenuItem(val type: MenuItemType?, val icon: String?, val title: String?, val url: String?)
