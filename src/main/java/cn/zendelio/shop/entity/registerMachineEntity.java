/*
 * Machine registration details: contact, machine code, machine number, authorization flag,
 * customer ID, IsRaster flag and card type. Every field has a setter and a getter. The
 * authorization flag is exposed through two getters, and IsRaster is held as a boxed Boolean,
 * unlike the primitive IsAuthorize.
 */
package cn.zendelio.shop.entity;

import java.io.Serializable;

/**
 * 获取机器授权信息
 */
public class registerMachineEntity implements Serializable {

    /**
     * 联系方式
     */
    private String Contacts;
    /**
     *  	机器码
     */
    private String MachineNo;
    /**
     *  	机器编号
     */
    private String Numbers;
    /**
     *  是否授权
     */
    private boolean IsAuthorize;
    /**
     * 客户ID
     */
    private int CustomerID;
    private Boolean IsRaster;
    /**
     * 卡类型
     */
    private String CardType;

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    /**
     * IsRaster is a boxed Boolean, so it returns null when never set, and assigning that result to
     * a primitive boolean throws NullPointerException.
     */
    public Boolean getRaster() {
        return IsRaster;
    }

    public void setRaster(Boolean raster) {
        IsRaster = raster;
    }

    public void setNumbers(String numbers) {
        Numbers = numbers;
    }

    public void setContacts(String contacts) {
        Contacts = contacts;
    }

    public void setMachineNo(String machineNo) {
        MachineNo = machineNo;
    }

    public boolean isAuthorize() {
        return IsAuthorize;
    }

    public void setAuthorize(boolean authorize) {
        IsAuthorize = authorize;
    }

    public String getContacts() {
        return Contacts;
    }

    public String getMachineNo() {
        return MachineNo;
    }

    public String getNumbers() {
        return Numbers;
    }
    /**
     * Returns the same IsAuthorize field as isAuthorize(), so the two getters always agree.
     */
    public boolean getIsAuthorize() {
        return IsAuthorize;
    }

    public int getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(int customerID) {
        CustomerID = customerID;
    }
}
