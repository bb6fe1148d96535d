package models;

/** What a details screen shows about one item: its title and description. */
public class Details {
    public String title;
    public String description;
}
