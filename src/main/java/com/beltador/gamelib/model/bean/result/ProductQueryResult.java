/*
 * Adds a list of ProductDetail to BaseResult's ret and msg pair; the list is null until setData is
 * called.
 */
package com.beltador.gamelib.model.bean.result;

import com.beltador.gamelib.model.bean.ProductDetail;

import java.util.List;

/** The store products' details for the game. */
public class ProductQueryResult extends BaseResult {
    private List<ProductDetail> data;

    public List<ProductDetail> getData() {
        return data;
    }

    public void setData(List<ProductDetail> data) {
        this.data = data;
    }
}
