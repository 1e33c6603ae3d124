/*
 * Holds two separate lists of product ids, itemSkus and subsSkus, which the game sets and reads
 * through the accessors.
 */
package com.beltador.gamelib.model.bean;

import java.util.List;

/** The store products the game asks about. */
public class ProductData {
    /**
     * Nothing initializes either list, so each stays null until its setter is called.
     */
    private List<String> itemSkus;
    private List<String> subsSkus;

    public List<String> getItemSkus() {
        return itemSkus;
    }

    public void setItemSkus(List<String> itemSkus) {
        this.itemSkus = itemSkus;
    }

    public List<String> getSubsSkus() {
        return subsSkus;
    }

    public void setSubsSkus(List<String> subsSkus) {
        this.subsSkus = subsSkus;
    }
}
