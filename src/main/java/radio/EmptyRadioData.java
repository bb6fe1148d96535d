package radio;

/** Radio data with no sections, for a player that has nothing loaded. */
public final class EmptyRadioData extends RadioData {
}
