/*
 * Declares one accessor that supplies a Source to callers.
 */
package app.callbacks2;

public interface ValueProvider {
   Source getSource();
}
