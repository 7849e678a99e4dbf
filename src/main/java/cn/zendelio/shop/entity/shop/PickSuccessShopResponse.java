/*
 * Mutable pair of product ID and count for a completed pick, with plain getters and setters and no
 * validation.
 */
package cn.zendelio.shop.entity.shop;

public class PickSuccessShopResponse {

    private int ProductID;
    private int Num;

    public int getProductID() {
        return ProductID;
    }

    public void setProductID(int productID) {
        ProductID = productID;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }
}
