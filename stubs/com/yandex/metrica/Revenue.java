// Stand-in for AppMetrica's Revenue (not served here): one revenue report, its price in
// millionths of the currency unit, built with its Builder.
package com.yandex.metrica;

import java.util.Currency;

public class Revenue {
    public final long priceMicros;
    public final Currency currency;
    public final Integer quantity;
    public final String productID;
    public final String payload;

    private Revenue(final Builder builder) {
        priceMicros = builder.priceMicros;
        currency = builder.currency;
        quantity = builder.quantity;
        productID = builder.productID;
        payload = builder.payload;
    }

    public static Builder newBuilderWithMicros(final long priceMicros, final Currency currency) {
        return new Builder(priceMicros, currency);
    }

    @Override
    public String toString() {
        return priceMicros + " micros " + currency + " x" + quantity + " " + productID + " " + payload;
    }

    public static class Builder {
        private final long priceMicros;
        private final Currency currency;
        private Integer quantity;
        private String productID;
        private String payload;

        Builder(final long priceMicros, final Currency currency) {
            if (currency == null)
                throw new IllegalArgumentException("currency cannot be null");
            this.priceMicros = priceMicros;
            this.currency = currency;
        }

        public Builder withQuantity(final Integer quantity) {
            this.quantity = quantity;
            return this;
        }

        public Builder withProductID(final String productID) {
            this.productID = productID;
            return this;
        }

        public Builder withPayload(final String payload) {
            this.payload = payload;
            return this;
        }

        public Revenue build() {
            return new Revenue(this);
        }
    }
}
