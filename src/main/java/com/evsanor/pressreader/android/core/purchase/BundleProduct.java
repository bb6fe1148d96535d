package com.evsanor.pressreader.android.core.purchase;


/** A bundle product the service sells: name, kind, offer price and how far back its issues go. */
public class BundleProduct {
    public final int id;
    public final String name;
    public final boolean isSubscription;
    public final boolean isNonConsumable;
    public final boolean isRenewable;
    public final String offerPrice;
    public final DateLimit dateLimit;
    public final Period period;

    public BundleProduct(int id, String name, boolean isSubscription, boolean isNonConsumable, boolean isRenewable, String offerPrice, DateLimit dateLimit) {
        this.id = id;
        this.name = name;
        this.isSubscription = isSubscription;
        this.isNonConsumable = isNonConsumable;
        this.isRenewable = isRenewable;
        this.offerPrice = offerPrice == null ? "" : offerPrice;
        this.dateLimit = dateLimit;
        this.period = new Period(Period.Unit.of(dateLimit == null ? null : dateLimit.type));
    }

    /** The offer price as a number: the digits and dot of offerPrice, 0 when there are none. */
    public double getOfferMinorUnits() {
        String digits = offerPrice.replaceAll("[^\\d.]+", "");
        try {
            return digits.isEmpty() ? 0.0 : Double.parseDouble(digits);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /** The last issue date the product opens, and the kind of limit ("days", "months", ...). */
    public static class DateLimit {
        /** How many units of type the bundle covers, from "issue-date-to". */
        public final int value;
        public final String type;

        public DateLimit(int value, String type) {
            this.value = value;
            this.type = type;
        }
    }

    public static class Period {
        public enum Unit {
            Days, Months, Unknown;

            static Unit of(String type) {
                if (type == null) return Unknown;
                String t = type.toLowerCase(java.util.Locale.ROOT);
                return t.startsWith("d") ? Days : t.startsWith("m") ? Months : Unknown;
            }
        }

        public final Unit unit;

        public Period(Unit unit) {
            this.unit = unit;
        }
    }
}
