package ad

/** The screen an ad unit belongs to, as named by the "placement" of the stored ad configuration. */
enum class AdPlacement {
    HOME, ARTICLE, EXPLORE;

    companion object {
        /** An unknown name throws, so one bad entry fails the whole configuration load. */
        fun fromValue(value: String): AdPlacement = values().first { it.name.equals(value, ignoreCase = true) }
    }
}
