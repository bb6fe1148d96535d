package tb;

/**
 * Gives the address of a subscription profile's page for the signed-in reader. AccountViewModel runs
 * its steps itself (the profile, the reader's token), so the use case carries no members.
 */
public final class AuthUrlUseCase {
}
