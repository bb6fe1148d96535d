package ad

/** An ad unit of the stored ad configuration: the screen and position it shows at and its unit id. */
sealed class Advertisement(val unitId: String, val placement: AdPlacement, val position: AdPosition) {
    class Banner(unitId: String, placement: AdPlacement, position: AdPosition) : Advertisement(unitId, placement, position)

    /** Shown inside a list, at inlinePosition. */
    class InlineUnit(unitId: String, placement: AdPlacement, position: AdPosition, val inlinePosition: Int) :
        Advertisement(unitId, placement, position)

    /** A full-screen ad between articles: first after, then every between, at most perSession a session, in the sizes given. */
    class InterstitialUnit(unitId: String, placement: AdPlacement, position: AdPosition, val first: Int, val between: Int,
                           val perSession: Int, val sizes: List<Pair<Int, Int>>) : Advertisement(unitId, placement, position)
}
