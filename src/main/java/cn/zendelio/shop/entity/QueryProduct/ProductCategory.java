/*
 * Immutable pair of a category number and its display name, both set once in the constructor and
 * only read afterwards.
 */
package cn.zendelio.shop.entity.QueryProduct;

import java.io.Serializable;

/**
 * 商品类别
 */
public class ProductCategory implements Serializable {

    private int Type;
    private String TypeName;

    public ProductCategory(int type, String typeName) {
        Type = type;
        TypeName = typeName;
    }

    public int getType() {
        return Type;
    }

    public String getTypeName() {
        return TypeName;
    }
}
