/*
 * Holds the configuration, request client, reading history and context that purchase handling
 * needs, with enabled always set to true. DateFormatHolder supplies day-precision date formats.
 */
package app.purchase2;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Locale;

import requests.ServiceClient;

import config.AppConfiguration;
import config.ReadingHistory;

public final class PurchaseManager {

    public static final DateFormatHolder DATE_FORMAT_HOLDER = new DateFormatHolder();

    public static final class DateFormatHolder {
        /**
         * Returns a new instance on each call because SimpleDateFormat is not thread-safe;
         * Locale.US keeps the format's digits and pattern independent of the device locale.
         */
        public static final SimpleDateFormat createDateFormat() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        }
    }

    public final AppConfiguration config;
    public final ServiceClient requestHelper;
    public final boolean enabled;
    public final ReadingHistory generalInfo;
    public final Context context;

    /**
     * Unlike the other purchase classes, this constructor does not check its arguments for null.
     */
    public PurchaseManager(AppConfiguration config, ServiceClient requestHelper, ReadingHistory generalInfo, Context context) {
        this.config = config;
        this.requestHelper = requestHelper;
        this.enabled = true;
        this.generalInfo = generalInfo;
        this.context = context;
    }
}
