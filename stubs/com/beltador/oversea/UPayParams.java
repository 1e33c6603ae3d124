// Stand-in for the store, sign-in and share host (com.beltador.oversea):
// a purchase's params.
package com.beltador.oversea;

public class UPayParams {
    private String orderId;
    private String productId;
    private String roleId;

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
