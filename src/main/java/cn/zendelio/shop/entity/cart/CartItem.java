/*
 * Cart line that pairs a product with a chosen quantity bounded by an available-stock ceiling. The
 * product and the ceiling are fixed at construction, and every quantity write is clamped into
 * 0..maxStock.
 */
package cn.zendelio.shop.entity.cart;

import cn.zendelio.shop.entity.QueryProduct.QueryProductResponse;

public class CartItem {
    private final QueryProductResponse product;
    private int selectedQty;
    private final int maxStock;

    public CartItem(QueryProductResponse product, int selectedQty, int maxStock) {
        this.product = product;
        // Clamped to 0..maxStock, as in setSelectedQty.
        this.selectedQty = Math.max(0, Math.min(selectedQty, maxStock));
        // A negative ceiling is stored as 0. The line above still yields 0 in that case: with
        // maxStock -3, min(5, -3) is -3 and max(0, -3) is 0.
        this.maxStock = Math.max(0, maxStock);
    }

    public QueryProductResponse getProduct() {
        return product;
    }

    /**
     * These delegating getters dereference product, so a CartItem built with a null product throws
     * NullPointerException here.
     */
    public int getProductId() {
        return product.getProductID();
    }

    public String getName() {
        return product.getProductName();
    }

    public String getPicUrl() {
        return product.getProductPic();
    }

    public int getSelectedQty() {
        return selectedQty;
    }

    public void setSelectedQty(int qty) {
        // For example, with maxStock 5, qty 7 becomes 5, qty -2 becomes 0, and qty 3 stays 3.
        this.selectedQty = Math.max(0, Math.min(qty, maxStock));
    }

    public int getMaxStock() {
        return maxStock;
    }
}
