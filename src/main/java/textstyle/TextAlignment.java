/*
 * Offers two text alignment choices: left-aligned and justified.
 */
package textstyle;

public enum TextAlignment {
    LEFT,
    JUSTIFY
}
