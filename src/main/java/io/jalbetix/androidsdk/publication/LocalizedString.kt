package io.jalbetix.androidsdk.publication

/** A string given either once for all locales (NonLocalized) or per locale (Localized). */
sealed class LocalizedString
