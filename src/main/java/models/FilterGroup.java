package models;

import java.util.Set;

/** One group of a filter, such as countries or languages: key names it, values are the choices picked in it. */
public class FilterGroup {
    public final String key;
    public Set<String> values;

    public FilterGroup(String key) {
        this.key = key;
    }

    public void setValues(Set<String> values) {
        this.values = values;
    }
}
