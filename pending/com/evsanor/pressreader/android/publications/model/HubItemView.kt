package com.evsanor.pressreader.android.publications.model

import app.model.newspaper.Publication

/** Wraps a catalog document for the hub's featured row. */
fun Document.toFeaturedDocument(): FeaturedDocument = FeaturedDocument(this)

/** One hub row per publication. */
fun List<Publication>.toHubItemViewPublications(): List<HubItemView.Publication> =
    map { HubItemView.Publication(HubItem.Newspaper(it)) }
