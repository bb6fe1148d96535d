/*
 * Factory whose get builds a new IssueInfoState on each call; SingletonHolder.INSTANCE holds one
 * shared factory.
 */
package app.payment;

public final class StateProvider implements un.Factory {

    @Override
    public final Object get() {
        return new IssueInfoState();
    }

    public static final class SingletonHolder {
        public static final StateProvider INSTANCE = new StateProvider();
    }
}
