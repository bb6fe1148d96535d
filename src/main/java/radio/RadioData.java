package radio;

import java.util.ArrayList;
import java.util.Date;

/** What the radio can play: its sections in order, and the title and date when it reads one issue. */
public class RadioData {
    public final ArrayList<RadioSection> sections = new ArrayList<>();
    public String title;
    public Date date;
}
