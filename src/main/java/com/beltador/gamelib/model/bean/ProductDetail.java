/*
 * A plain holder of five string fields for one product, filled through its setters and read
 * through its getters. No field has a default, so any of them may be null.
 */
package com.beltador.gamelib.model.bean;

/** One store product as the game gets it. */
public class ProductDetail {
    private String id;
    private String name;
    private String desc;
    /**
     * The price is a String, so this class does no parsing, rounding or currency formatting of it.
     */
    private String price;
    private String currency;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
