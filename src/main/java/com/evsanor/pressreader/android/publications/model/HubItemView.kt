package com.evsanor.pressreader.android.publications.model

/** Wraps a catalog document for the hub's featured row. */
fun Document.toFeaturedDocument(): FeaturedDocument = FeaturedDocument(this)

/** One hub row per publication. */
fun List<HubItem.Newspaper>.toHubItemViewPublications(): List<HubItemView.Publication> =
    map { HubItemView.Publication(it) }
