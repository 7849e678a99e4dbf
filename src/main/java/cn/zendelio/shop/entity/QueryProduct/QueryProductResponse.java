/*
 * Read-only record of one product from a product query: id, name, picture, description, stock
 * count and category. It has no setters or constructor, so each field keeps its default (0 or
 * null) unless filled from outside the class.
 */
package cn.zendelio.shop.entity.QueryProduct;

import java.io.Serializable;

/**
 * 商品查询返回的货品
 */
public class QueryProductResponse implements Serializable {

    private int ProductID;
    private String ProductName;
    private String ProductPic;
    private String ProductDesc;
    /**
     * 库存数量
     */
    private int Qty;
    /**
     * 类别编号，-1 由界面用作“全部”
     */
    private int Type;
    private String TypeName;

    public int getProductID() {
        return ProductID;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getProductPic() {
        return ProductPic;
    }

    public String getProductDesc() {
        return ProductDesc;
    }

    public int getQty() {
        return Qty;
    }

    public int getType() {
        return Type;
    }

    public String getTypeName() {
        return TypeName;
    }
}
