package jg;

/** A store product whose purchase the server has verified, by its product id. */
public class VerifiedProduct {
    public String productId;
}
