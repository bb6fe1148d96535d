package tracks

/** The player's state changed while it held track. */
class TrackEvent(@JvmField val state: Any, @JvmField val track: Any)

/** The state of a player that plays nothing. */
object IdleState
