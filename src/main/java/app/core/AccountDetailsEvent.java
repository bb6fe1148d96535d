package app.core;

/** The state of a piece of work a screen waits for: in progress, failed (ErrorResult) or done (SuccessResult). */
public abstract class AccountDetailsEvent {
}
