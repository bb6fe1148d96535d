package app.billing;

import java.util.List;

/** Store details of one product: its id and, for a subscription, its offers and their price phases. */
public final class ProductInfo {
    public final String productId;
    public final List<Offer> offers;

    public ProductInfo(String productId, List<Offer> offers) {
        this.productId = productId;
        this.offers = offers;
    }

    public static final class Offer {
        public final Phases phases;

        public Offer(Phases phases) {
            this.phases = phases;
        }
    }

    public static final class Phases {
        public final List<Phase> items;

        public Phases(List<Phase> items) {
            this.items = items;
        }
    }

    /** One pricing phase; amount is in micro-units of the currency, 0 for a free phase. */
    public static final class Phase {
        public final long amount;

        public Phase(long amount) {
            this.amount = amount;
        }
    }
}
