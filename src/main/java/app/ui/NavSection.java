/*
 * Fixed set of navigation sections, each paired with a string that getValue returns.
 */
package app.ui;

public enum NavSection {
    HOME("home"),
    EXPLORE("explore"),
    LIBRARY("library"),
    ORDER("order"),
    PAGE_0("page0"),
    PAGE_N1("pageN"),
    NONE("");

    private final String value;

    private NavSection(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
