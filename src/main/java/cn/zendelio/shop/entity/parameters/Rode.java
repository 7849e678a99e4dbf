/*
 * Mutable lane parameter carrying a cabinet number, lane code and item quantity. Each field has a
 * plain getter and setter with no validation, so any string or int, including null or negative, is
 * accepted.
 */
package cn.zendelio.shop.entity.parameters;

import java.io.Serializable;

/**
 * 货道参数
 */
public class Rode implements Serializable {
    /**
     *  	货柜编号
     */
    private String No;
    /**
     *  	货道编号
     */
    private String RoadCode;
    /**
     * 商品数量
     */
    private int Qty;

    public String getNo() {
        return No;
    }

    public String getRoadCode() {
        return RoadCode;
    }

    public int getQty() {
        return Qty;
    }

    public void setNo(String no) {
        No = no;
    }

    public void setRoadCode(String roadCode) {
        RoadCode = roadCode;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

}
