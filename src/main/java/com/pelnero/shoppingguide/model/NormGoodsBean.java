/*
 * Goods record whose fields Gson fills from server JSON or from the footprint cache, and which
 * exposes only getters; valid stays true when the JSON omits it.
 */
package com.pelnero.shoppingguide.model;

/**
 * 说明：商品
 */
public class NormGoodsBean {
    private String id;
    private String title;
    private double price;
    private double coupon;
    private String link;
    private boolean valid = true;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public double getCoupon() {
        return coupon;
    }

    public String getLink() {
        return link;
    }

    public boolean isValid() {
        return valid;
    }
}
