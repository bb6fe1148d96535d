/*
 * Declares three publication format constants as an enum.
 */
package io.jalbetix.androidsdk.publication

enum class PublicationTypes { EPUB, W3C, Readium }
