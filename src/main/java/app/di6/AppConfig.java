/*
 * Declares DEFAULT_FLAG, set once from defaultFlag() to 0, and a holder whose static, settable
 * instance field can carry one shared AppConfig.
 */
package app.di6;

public interface AppConfig {
    int DEFAULT_FLAG = defaultFlag();

    static int defaultFlag() {
        return 0;
    }

    final class AppConfigHolder {
        public static final AppConfigHolder INSTANCE = new AppConfigHolder();
        public static AppConfig instance;
    }
}
