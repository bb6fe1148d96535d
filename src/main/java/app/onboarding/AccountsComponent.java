package app.onboarding;

/** The sign-in screens' dependency graph. */
public interface AccountsComponent {

    final class Holder {
        private static AccountsComponent component;

        private Holder() {
        }

        /** The graph in use; the first call builds it on the app graph. */
        public static synchronized AccountsComponent get() {
            if (component == null) component = new AccountsComponentImpl();
            return component;
        }
    }
}
