package app.model.newspaper;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Locale;

/**
 * A catalog country of one service, keyed by its ISO code, stored in the countries table.
 */
public final class Country {
    public long serviceId;
    public String isoCode;
    public String name;
    public int count;
    public int rank;

    public Country(String isoCode, String name) {
        this.isoCode = isoCode;
        this.name = name;
    }

    /** The country of a two-letter ISO code, named in the device language; null for an unknown code. */
    public static Country fromCode(String code) {
        if (TextUtils.isEmpty(code) || !Arrays.asList(Locale.getISOCountries()).contains(code.toUpperCase(Locale.ROOT))) {
            return null;
        }
        return new Country(code, new Locale("", code).getDisplayCountry());
    }

    public final String getName() {
        return TextUtils.isEmpty(name) ? new Locale("", isoCode).getDisplayCountry() : name;
    }

    public final String getCode() {
        return isoCode;
    }
}
