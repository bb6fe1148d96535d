package flowlisteners;

/** Marks a reading-flow screen that follows changes of the account's details. */
public interface AccountDetailsEvent {
}
