package app.registration;

/** The registration event the account screens' graph holds one instance of; it carries no data. */
public final class RegistrationEvent {
}
