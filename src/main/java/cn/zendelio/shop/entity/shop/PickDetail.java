/*
 * Immutable line of a pickup: a product id and how many of it, both fixed by the constructor.
 */
package cn.zendelio.shop.entity.shop;

import java.io.Serializable;

/**
 * 取货明细：商品与数量
 */
public class PickDetail implements Serializable {

    private int ProductID;
    private int Num;

    public PickDetail(int productID, int num) {
        ProductID = productID;
        Num = num;
    }

    public int getProductID() {
        return ProductID;
    }

    public int getNum() {
        return Num;
    }
}
