package ad

/** Where on a screen an ad unit shows, as named by the "position" of the stored ad configuration. */
enum class AdPosition {
    TOPFIXED, BOTTOM, INLINE, INTERSTITIAL;

    companion object {
        /** An unknown name throws, so one bad entry fails the whole configuration load. */
        fun fromValue(value: String): AdPosition = values().first { it.name.equals(value, ignoreCase = true) }
    }
}
