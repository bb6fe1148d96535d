package sync;

/** A start-up task that reconciles the onboarding state by its policy. */
public final class PolicyHandler {
    public final ConflictPolicy policy;

    public PolicyHandler(ConflictPolicy policy) {
        this.policy = policy;
    }
}
