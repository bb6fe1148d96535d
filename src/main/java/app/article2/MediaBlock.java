/*
 * Marks a Block as media; it adds nothing to Block itself.
 */
package app.article2;

public class MediaBlock extends Block
{
}
