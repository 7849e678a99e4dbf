/*
 * Describes one cabinet lane with its cabinet type and numbers, lane codes, product name,
 * capacity, current quantity and shortage figures. Most fields are read-only; only Qty, chaLackNum
 * and SKU have setters. getBorderRoad combines the cabinet number and lane code into one lane
 * label.
 */
package cn.zendelio.shop.entity;

import java.io.Serializable;

/**
 * 查询商品的货道
 */
public class QueryRoadEntity implements Serializable {

    private String CabType;
    private String No;
    private String CabNo;
    private String RoadCode;
    private String RealCode;
    private String ProductName;
    private int Capacity;
    private int Qty;
    private int LackNum;
    private boolean IsDis;
    private int chaLackNum;
    private String SKU;


    public String getCabType() {
        return CabType;
    }

    public String getNo() {
        return No;
    }

    public String getCabNo() {
        return CabNo;
    }

    public String getRoadCode() {
        return RoadCode;
    }

    public String getRealCode() {
        return RealCode;
    }

    public String getProductName() {
        return ProductName;
    }

    public int getCapacity() {
        return Capacity;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    public int getLackNum() {
        return LackNum;
    }

    public boolean isDis() {
        return IsDis;
    }

    /**
     * 获取货道编号
     */
    public String getBorderRoad() {
        // The constant is on the left, so a null CabNo takes the else branch instead of throwing.
        // For example, CabNo "A" and RoadCode "12" give "A12", while "主柜" and "12" give just "12".
        // A null CabNo with "12" becomes "null12" through string concatenation.
        if ("主柜".equals(getCabNo())) {
            return getRoadCode();
        } else {
            return getCabNo() + getRoadCode();
        }
    }

    public int getChaLackNum() {
        return chaLackNum;
    }

    public void setChaLackNum(int chaLackNum) {
        this.chaLackNum = chaLackNum;
    }

    public String getSKU() {
        return SKU;
    }

    public void setSKU(String SKU) {
        this.SKU = SKU;
    }
}
