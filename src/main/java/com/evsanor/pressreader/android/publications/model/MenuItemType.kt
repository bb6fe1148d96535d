package com.evsanor.pressreader.android.publications.model

/** What a configured menu item opens. */
enum class MenuItemType { HOME, CATALOG, LIBRARY, MORE, ACCOUNT, WEBVIEW, SETTINGS, SEND_FEEDBACK, CUSTOMER_SUPPORT, ABOUT }
