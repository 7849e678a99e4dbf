/*
 * Mutable pair of an order ID and a pre-pickup order ID. Both are ints that default to 0 until
 * their setters run.
 */
package cn.zendelio.shop.entity.shop;

public class PreOrderResponse {

    private int OrderID;
    private int PrePickupOrderID;

    public int getPrePickupOrderID() {
        return PrePickupOrderID;
    }

    public void setPrePickupOrderID(int prePickupOrderID) {
        PrePickupOrderID = prePickupOrderID;
    }

    public int getOrderID() {
        return OrderID;
    }

    public void setOrderID(int orderID) {
        OrderID = orderID;
    }
}
