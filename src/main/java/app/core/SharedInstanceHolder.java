/*
 * One shared AccountDetailsEvent subclass instance, exposed through the static instance field.
 */
package app.core;

public final class SharedInstanceHolder extends AccountDetailsEvent {
    public final static SharedInstanceHolder instance = new SharedInstanceHolder();
}
