/*
 * Holds an order's numeric trade status and its description, through getters only.
 */
package com.dalmeto.bffpay.api.bean;

/** An order's trade status. */
public class OrderStatus {
    private int status;
    private String desc;

    public int getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }
}
