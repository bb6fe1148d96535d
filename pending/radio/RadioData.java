package radio;

import java.util.ArrayList;

/** What the radio can play: its sections in order. */
public class RadioData {
    public final ArrayList<RadioSection> sections = new ArrayList<>();
}
