package ad

/** An ad unit of the stored ad configuration: the screen and position it shows at and its unit id. */
sealed class Advertisement(val unitId: String, val placement: AdPlacement, val position: AdPosition) {
    class Banner(unitId: String, placement: AdPlacement, position: AdPosition) : Advertisement(unitId, placement, position)
}
