package app.products;

import java.util.ArrayList;
import java.util.List;

/** A store query for product details: the products asked about, each by id and type ("inapp", "subs"). */
public final class ProductParams {
    public final List<Product> productList;

    public ProductParams(Builder builder) {
        this.productList = new ArrayList<>(builder.productList);
    }

    public static final class Builder {
        List<Product> productList = new ArrayList<>();

        public Builder setProductList(List<Product> productList) {
            this.productList = productList;
            return this;
        }
    }

    public static final class Product {
        public final String productId;
        public final String productType;

        public Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }
    }
}
