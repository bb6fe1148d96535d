/*
 * Link relation kinds with their string values; Unknown carries null.
 */
package app.article2;

public enum LinkRelation {
    Continuation("continuation"),
    Unknown(null);

    private final String value;

    LinkRelation(String str) {
        this.value = str;
    }

    public final String getValue() {
        return this.value;
    }
}
