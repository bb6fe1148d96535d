/*
 * No fields, no methods; an instance is meaningful only by class.
 */
package app.events;

public final class UpdateResult {
}
