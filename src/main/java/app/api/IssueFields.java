/*
 * Holds a label together with an enabled flag; both fields are public and mutable.
 */
package app.api;

public final class IssueFields {
    public String label;
    public boolean enabled;
}
