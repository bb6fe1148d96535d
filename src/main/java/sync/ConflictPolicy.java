package sync;

/** How the onboarding state of the device and of the server are brought together. */
public enum ConflictPolicy {
    Skip, Overwrite, Merge
}
